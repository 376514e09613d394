/*
 * Supplies list rows for StreamInfo entries. Each row is inflated from the layout id given to the
 * constructor, and the stream's name is shown in a text view that ResourceUtil finds by resource
 * name.
 */
package com.tencent.qcload.playersdk.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StreamListAdapter extends ArrayAdapter<StreamInfo> {

	private int layoutRes;

	public StreamListAdapter(Context context, int layoutId, List<StreamInfo> streams) {
		super(context, ResourceUtil.getResourceId("layout", "qcloud_player_select_streams_list_item"), streams);
		layoutRes = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		StreamInfo stream = getItem(position);

		LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new row is inflated on every call, and convertView is not reused.
        View customView = inflater.inflate(layoutRes, parent, false);

        TextView name = (TextView) customView.findViewById(ResourceUtil.getResourceId("id", "qcloud_player_stream_name"));
        name.setText(stream.name);

        return customView;
	}
}
