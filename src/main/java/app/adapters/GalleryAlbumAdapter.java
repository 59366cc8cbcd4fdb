/*
 * Fills a list with gallery album covers and captions, and opens the album's detail screen when a
 * cover is tapped. getView reuses rows through an AlbumViewHolder, stores the album id as the
 * cover image's tag, and starts an asynchronous Picasso load whose callback hides the row's
 * progress bar. The tap handler reads that tag back and calls lookupAlbumName to find the caption
 * to pass on. The hosting activity has to be a MainActivity, because the tap handler casts it to
 * one.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.AppUtils;

import com.evvezo.smartschool.sagarenglish.GalleryAlbumDetailActivity;
import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.GalleryAlbum;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;

import java.util.ArrayList;

public class GalleryAlbumAdapter extends BaseAdapter {
	public Activity activity;
	public ArrayList<GalleryAlbum.data.Gallery_album> albums;

	public GalleryAlbumAdapter(Activity a, ArrayList<GalleryAlbum.data.Gallery_album> albumsList) {
		activity = a;
		albums = albumsList;

	}

	public class AlbumViewHolder {
		public ImageView coverImage;
		public TextViewPlus captionText;
		public ProgressBar progressBar;
	}

	public int getCount() {
		return albums.size();
	}

	public Object getItem(int position) {

		return albums.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Any exception while binding a row is printed and the row view is returned as it stands,
		// so one bad album does not stop the rest of the list from drawing.
		try {
			AlbumViewHolder holder;

			if (convertView == null) {
				holder = new AlbumViewHolder();

				LayoutInflater inflator = LayoutInflater.from(activity);
				convertView = inflator.inflate(R.layout.gallery_album_listitem,
						null);
				holder.coverImage = (ImageView) convertView
						.findViewById(R.id.img_gallery);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.pbar_gallery);
				holder.captionText = (TextViewPlus) convertView
						.findViewById(R.id.txt_image_caption);

				convertView.setTag(holder);
			} else {
				holder = (AlbumViewHolder) convertView.getTag();
			}

			// The album id rides on the view tag so that the click handler, which runs after this
			// call, reads the id of whichever album the recycled view shows at that moment.
			holder.coverImage.setTag(albums.get(position).id);
			holder.progressBar.setVisibility(View.VISIBLE);

			// The album's cover path is appended to the SERVER_URL resource. Spaces are escaped
			// before loading, so "my album.jpg" is requested as "my%20album.jpg".
			String coverImageurl = activity.getResources().getString(
					R.string.SERVER_URL)
					+ albums.get(position).cover_image;

			holder.captionText.setText(albums.get(position).album_name);
			// Resetting to the default thumbnail first keeps a recycled row from briefly showing
			// the previous album's cover.
			holder.coverImage.setImageResource(R.drawable.thumbnaildefault);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);

			Point size = AppUtils.getScreenSize(displaymetrics);

			int width = size.x;
			int height = size.y;
			int area = width * height;

			double side = Math.sqrt(area);
			side = Math.ceil(side);
			RequestCreator request = Picasso
					.with(activity).load(
							coverImageurl.replaceAll(" ", "%20"));
			request.placeholder(R.drawable.thumbnaildefault);
			request.error(R.drawable.thumbnaildefault);

			// A width of 0 lets Picasso scale the width to keep the aspect ratio, while the height
			// is fixed at 200 pixels.
			request.resize(0, 200);

			// A final copy lets the callback, which runs after this method returns, reach the same
			// holder.
			final AlbumViewHolder vholder = holder;

			request.into(holder.coverImage, new Callback() {

				@Override
				public void onError() {

					vholder.coverImage
							.setImageResource(R.drawable.thumbnaildefault);
					vholder.progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess() {
					vholder.progressBar.setVisibility(View.GONE);

				}

			});

			holder.coverImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String albumId = v.getTag().toString();
					Log.i("Selected album id", "" + albumId);

					Intent intent = new Intent((MainActivity) activity,
							GalleryAlbumDetailActivity.class);
					intent.putExtra("Album_id", albumId);
					// The name is looked up again by id rather than taken from this position, so
					// it always belongs to the album whose id is in the tag.
					intent.putExtra("Album_name", lookupAlbumName(albumId));
					intent.putExtra("Title", "Gallery");

					((MainActivity) activity).startActivity(intent);

				}

			});

		} catch (Exception e) {

			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Scans the albums in order and returns the name of the first one whose id equals the given
	 * id. When nothing matches, including when the list is empty, it returns the fixed gallery
	 * title.
	 */
	public final String lookupAlbumName(String albumIdtoSearch) {

		for (int i = 0; i < albums.size(); i++) {
			String albumId = albums.get(i).id;

			if (albumId.equals(albumIdtoSearch)) {
				return albums.get(i).album_name;
			}
		}

		return "Photos and Videos Gallery";

	}

}
