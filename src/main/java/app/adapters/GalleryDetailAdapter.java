/*
 * Shows the images and videos of one gallery album and opens each item when it is tapped. Each row
 * reuses a GalleryDetailViewHolder. Items whose media_type is "video" show a YouTube thumbnail in
 * videoIcon on a black card; other items show the server image in image. Loading goes through the
 * Universal Image Loader singleton with the display options built in the constructor, and its
 * listeners hide the progress bar when a load ends. The row position is stored as the tag of both
 * the image and the card, and two identical click handlers read it back to choose between the
 * full-screen gallery and an external viewer.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evvezo.smartschool.sagarenglish.FullScreenGalleryActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.GalleryContent_pojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GalleryDetailAdapter extends BaseAdapter {
	public Activity activity;
	public ArrayList<GalleryContent_pojo.data.Gallery_album_details.image_videos> media;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
    public String albumName;
	public GalleryDetailAdapter(Activity a,
			ArrayList<GalleryContent_pojo.data.Gallery_album_details.image_videos> images, String albumName) {
		activity = a;
		media = images;
		this.albumName = albumName;

		// ImageLoader is a process-wide singleton, so every adapter instance shares one loader and
		// its caches.
		imageLoader = ImageLoader.getInstance();

		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(a);
		imageLoader.init(config);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		// The loading image and the fail image are the same default thumbnail. Memory and disk
		// caching let a row that is scrolled back into view redraw without a new download.
		builder.showImageOnLoading(R.drawable.thumbnaildefault);
		builder.showImageOnFail(R.drawable.thumbnaildefault);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves bitmap
		// memory for these images.
		builder.bitmapConfig(Bitmap.Config.RGB_565);

		displayOptions = builder.build();

	}

	public class GalleryDetailViewHolder {
		public ImageView image;
		public ImageView videoIcon;
		public ProgressBar progressBar;
		public RelativeLayout cardView;

	}

	public int getCount() {
		return media.size();
	}

	public Object getItem(int position) {
		return media.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		GalleryDetailViewHolder holder;

		if (convertView == null) {
			holder = new GalleryDetailViewHolder();

			LayoutInflater inflator = LayoutInflater.from(activity);
			convertView = inflator.inflate(R.layout.gallery_detail_listitem,
					null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.img_gallery);
			holder.videoIcon = (ImageView) convertView
					.findViewById(R.id.img_gallery_video);
			holder.cardView = (RelativeLayout) convertView
					.findViewById(R.id.rel_cardview);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pbar_gallery);

			convertView.setTag(holder);
		} else {
			holder = (GalleryDetailViewHolder) convertView.getTag();
		}

		try {
			// Positions are stored as tags because the click listeners run later and must find the
			// item that the recycled view shows at that moment.
			holder.image.setTag(position);
			holder.cardView.setTag(position);

			// Only the exact string "video" takes this branch. Any other media_type, including an
			// unknown one, is shown as a server image.
			if (media.get(position).media_type.equals("video")) {

				holder.videoIcon.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
				holder.cardView.setBackgroundColor(activity.getResources()
						.getColor(R.color.black));

				String youtubeLink = media.get(position).media_url;
				String youtubeId = extractYoutubeId(youtubeLink);

				// A thumbnail is requested only when an id was found and it is exactly 11
				// characters long; otherwise no request is made and the progress bar is hidden.
				if (youtubeId != null && youtubeId.length() == 11) {
					// The thumbnail address is the fixed YouTube image prefix, then the video id,
					// then "/0.jpg".
					String videoThumbURL = "http://img.youtube.com/vi/"
							+ youtubeId + "/0.jpg";

					Log.e("videoThumbURL", videoThumbURL);

					holder.videoIcon.setImageResource(R.drawable.thumbnaildefault);
					holder.progressBar.setVisibility(View.VISIBLE);

					final GalleryDetailViewHolder vholder = holder;

					imageLoader.displayImage(videoThumbURL, holder.videoIcon,
							displayOptions, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									vholder.image
											.setImageResource(R.drawable.thumbnaildefault);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									vholder.progressBar
											.setVisibility(View.GONE);

								}

								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									vholder.image
											.setImageResource(R.drawable.thumbnaildefault);
									vholder.progressBar
											.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
									vholder.progressBar
											.setVisibility(View.GONE);

								}

							});

				} else {
					holder.progressBar.setVisibility(View.GONE);
				}

			} else {
				// Image items are fetched from the SERVER_URL resource followed by the item's
				// media_url path.
				String imageUrl = activity.getResources().getString(
						R.string.SERVER_URL)
						+ media.get(position).media_url;

				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
				// A recycled video cell gives up its black background.
				holder.cardView.setBackgroundColor(activity.getResources()
						.getColor(android.R.color.transparent));
				holder.image.setImageResource(R.drawable.thumbnaildefault);
				holder.progressBar.setVisibility(View.VISIBLE);

				final GalleryDetailViewHolder vholder = holder;

				imageLoader.displayImage(imageUrl, holder.image,
						displayOptions, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								vholder.image
										.setImageResource(R.drawable.thumbnaildefault);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								vholder.progressBar.setVisibility(View.GONE);

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								vholder.image
										.setImageResource(R.drawable.thumbnaildefault);
								vholder.progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								vholder.progressBar.setVisibility(View.GONE);

							}

						});

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// This is set on every bind and replaces the previous listener of a recycled view. The
		// handler keeps no position of its own and relies only on the tag.
		holder.image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {

					Integer pos = Integer.parseInt(v.getTag().toString());

					Log.i("Selected album id", "" + pos);

					// Only media_type "image" opens FullScreenGalleryActivity, with the position
					// as "id". Every other type, including "video", opens media_url through
					// ACTION_VIEW.
					if (media.get(pos).media_type.equals("image")) {

						Intent intent = new Intent(activity,
								FullScreenGalleryActivity.class);
						intent.putExtra("id", pos);
						intent.putExtra("Album_name", albumName);
						activity.startActivity(intent);
					} else {

						String media_url = media.get(pos).media_url;

						if (!media_url.startsWith("http://")
								&& !media_url.startsWith("https://")) {
							String http_url = "http://" + media_url;

							Intent webIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(http_url));
							activity.startActivity(webIntent);
						} else {

							Intent webIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(media_url));
							activity.startActivity(webIntent);
						}
					}

				} catch (Exception e) {

					// Failures such as a non-numeric tag, or no activity able to handle the
					// intent, are printed instead of crashing the tap.
					e.printStackTrace();
				}

			}

		});

		// Handled the same way as the image listener, so a tap on the card around a video or image
		// acts like a tap on the item itself.
		holder.cardView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {

					Integer pos = Integer.parseInt(v.getTag().toString());

					Log.i("Selected album id", "" + pos);

					if (media.get(pos).media_type.equals("image")) {

						Intent intent = new Intent(activity,
								FullScreenGalleryActivity.class);
						intent.putExtra("id", pos);
						intent.putExtra("Album_name", albumName);
						activity.startActivity(intent);
					} else {

						String media_url = media.get(pos).media_url;

						if (!media_url.startsWith("http://")
								&& !media_url.startsWith("https://")) {
							String http_url = "http://" + media_url;

							Intent webIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(http_url));
							activity.startActivity(webIntent);
						} else {

							Intent webIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(media_url));
							activity.startActivity(webIntent);
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});

		return convertView;
	}

	/**
	 * Returns the YouTube video id from a link, or null when the link does not match or matching
	 * throws.
	 */
	public static String extractYoutubeId(String url)

	{
		String videoId = null;

		try {

			// The link must start with http or https, in any case. The id is the text after the
			// last youtu.be/, v/, u/x/, embed/ or watch?v= marker, up to the first #, & or ?. For
			// a link ending in watch?v=abcdefghijk&t=30, the group is abcdefghijk.
			String regex = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$";
			Pattern compiledPattern = Pattern.compile(regex,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = compiledPattern.matcher(url); // url is youtube url
																		// for which you want
																		// to extract the id.
			if (matcher.matches()) {
				videoId = matcher.group(1);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return videoId;
	}

}
