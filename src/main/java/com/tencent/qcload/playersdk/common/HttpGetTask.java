/*
 * Fetches one URL with an HTTP GET on a background thread and returns the response body as text.
 * doInBackground passes the first URL to download. download opens the connection with fixed read
 * and connect timeouts, logs the status code and hands the input stream to readStream, which
 * drains it as UTF-8. Any IOException along the way leaves a fixed error message as the result.
 */
package com.tencent.qcload.playersdk.common;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpGetTask extends AsyncTask<String, Void, String> {
	final Statistics statistics;

	HttpGetTask(Statistics host) {
		statistics = host;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Returned unchanged when download throws, so a failed fetch yields this text instead of
		// null.
		String result = "Unable to retrieve web page. URL may be invalid.";
		try {
			// Only the first argument is fetched.
			result = download(urls[0]);
		} catch (IOException e) {
			// Keep the error message as the result.
		}
		return result;
	}

	private String download(String myUrl) throws IOException {
		InputStream is = null;
		URL url = new URL(myUrl);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setReadTimeout(10000); // milliseconds.
		connection.setConnectTimeout(15000); // milliseconds
		connection.setRequestMethod("GET");
		connection.setDoInput(true);

		// Starts the query
		connection.connect();
		int response = connection.getResponseCode();
		Log.d("StatisticsUtil", "The response is: " + response);
		is = connection.getInputStream();
		try {
			// Convert the InputStream into a string
			String contentAsString = readStream(is);
			return contentAsString;
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	public String readStream(InputStream stream) throws IOException {
	    // Read into a string
	    StringBuilder builder = new StringBuilder();
	    Reader reader = new InputStreamReader(stream, "UTF-8");
	    char[] buffer = new char[1000];
	    while (true) {
	        int read = reader.read(buffer);
	        // read returns -1 at end of stream. Any non-negative count, even zero, is appended and
	        // the loop reads again.
	        if (read < 0) {
	            break;
	        }
	        builder.append(buffer, 0, read);
	    }
	    return builder.toString();
	}
}
