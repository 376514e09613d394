/*
 * Shows a short toast over the fragment's activity when the second star-player avatar in
 * CoverFragment is tapped.
 */
package com.tormeren.video.cover;

import android.view.View;
import android.widget.Toast;

class StarPlayerComingSoon2 implements View.OnClickListener {

    final CoverFragment fragment;
    StarPlayerComingSoon2(CoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), "敬请期待！",Toast.LENGTH_SHORT).show();
    }

}
