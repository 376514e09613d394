/*
 * Takes the string body of the recommendation request and parses it through the repository into
 * the fragment's pageData, then renders the page. A null body is ignored.
 */
package com.tormeren.video.cover;

import com.android.volley.Response;
import com.tormeren.video.parser.VideoRepository;

class RecommendLoadListener implements Response.Listener {

    final CoverFragment fragment;
    RecommendLoadListener(CoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is untyped, so the response arrives as an Object and is cast back to the
        // String a StringRequest delivers.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (response != null) {
            fragment.pageData = VideoRepository.getInstance().parseVideoDetail(
                    response);
            fragment.renderPage();
        }
    }
}
