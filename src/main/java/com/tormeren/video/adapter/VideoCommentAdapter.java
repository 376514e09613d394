/*
 * Shows a list of CommentInfo rows, each with an avatar, a user name, a date and a text. Comments
 * come in through setComments, appendComments and addComment, and getLastId reads the id of the
 * last entry. getView binds rows through a holder cached in the view's tag, and attaches
 * toast-only click handlers to the avatar and the name.
 */
package com.tormeren.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormeren.video.util.ImageManager;
import com.tormeren.video.model.CommentInfo;
import com.tormeren.video.view.CircleImageView;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends BaseAdapter {

	private final String TAG = "VideoCommentListAdapter";
	@SuppressWarnings("rawtypes")
	private List comments = new ArrayList();
	private LayoutInflater inflater;
	Context context;

	public VideoCommentAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	/**
	 * Returns 0 for an empty list; otherwise it returns the id of the entry at the end, which is
	 * the one appendComments added last.
	 */
	public int getLastId() {
		if (comments.size() > 0) {
			return ((CommentInfo) comments.get(comments.size() - 1)).getId();
		}
		return 0;
	}
	
	public void addComment(CommentInfo comment) {
		// New comments go to index 0, ahead of existing ones, while appendComments adds at the
		// end.
		comments.add(0, comment);
	}

	@SuppressWarnings("rawtypes")
	public void setComments(List comments) {
		this.comments = comments;
	}

	@SuppressWarnings("unchecked")
	public void appendComments(@SuppressWarnings("rawtypes") List comments) {
		// Each element is cast to CommentInfo, so an element of any other type throws
		// ClassCastException partway through, after the earlier elements have been added.
		for (int i = 0; i < comments.size(); i++) {
			this.comments.add((CommentInfo)comments.get(i));
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < comments.size()) {
			VideoCommentViewHolder holder;
			if (convertView == null) {
				holder = new VideoCommentViewHolder(this);
				convertView = inflater.inflate(
						R.layout.video_comment_list_item, null);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.comment_avatar);
				holder.username = (TextView) convertView
						.findViewById(R.id.comment_username);
				holder.date = (TextView) convertView
						.findViewById(R.id.comment_date);
				holder.text = (TextView) convertView
						.findViewById(R.id.comment_text);
				convertView.setTag(holder);
			} else {
				holder = (VideoCommentViewHolder) convertView.getTag();
			}
			CommentInfo obj = (CommentInfo) comments.get(position);
			String avatar = obj.getAvatar();
			// A null or empty avatar URL skips image loading for this row.
			if (avatar != null && !"".equals(avatar)) {
				ImageManager.getInstance().imageLoader.displayImage(avatar, holder.avatar,
						ImageManager.getInstance().displayOptions);
			}
			holder.username.setText(obj.getUsername());
			holder.date.setText(obj.getDate());
			holder.text.setText(obj.getText());
			holder.avatar.setOnClickListener(new VideoCommentAvatarClickListener(this));
			holder.username.setOnClickListener(new VideoCommentNameClickListener(this));
		}
		return convertView;
	}
}
