/*
 * Holds the title, description, image and download button of one family row and, on bind, fills
 * them from the entry at that position. The image loads asynchronously with the adapter's shared
 * options.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.FamilyInfo;

public class FamilyViewHolder {
	Context context;
	final FamilyAdapter adapter;
	
	private View itemView;
	private TextView titleView;
	private TextView descriptionView;
	private ImageView imageView;

	private Button downloadButton;
	
	private int position;

	public FamilyViewHolder(FamilyAdapter familyAdapter, Context context,
			View convertView) {
		adapter = familyAdapter;
		this.context = context;
		itemView = convertView;
		titleView = (TextView) itemView.findViewById(R.id.family_item_title);
		descriptionView = (TextView) itemView.findViewById(R.id.family_item_description);
		imageView = (ImageView) itemView.findViewById(R.id.family_item_image);
		downloadButton = (Button) itemView.findViewById(R.id.family_item_download);
	}
	
	final void bind(int position) {
		// An out-of-range position keeps the row's previous content and listener.
		if(position<adapter.getCount()){
			this.position=position;
			FamilyInfo info = (FamilyInfo) adapter.getItem(position);
			titleView.setText(info.title);
			descriptionView.setText(info.description);
			ImageLoader.getInstance().displayImage(info.img, imageView,
					adapter.displayOptions);

			// A new listener per bind ties the button to this entry, replacing the one from the
			// row's earlier position.
			downloadButton.setOnClickListener(new FamilyItemClickListener(this,info));
		}
	}

}
