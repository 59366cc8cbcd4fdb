/*
 * Supplies full-screen, zoomable pages for a ViewPager, one for each item in the list that
 * GalleryAlbumDetailActivity keeps in its static galleryItems field. instantiateItem inflates a
 * page, starts a Picasso load of the image into it, adds the page to the container, and returns
 * the page view itself as its key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. The list is read from the static field at construction, so it must be filled before
 * this adapter is built.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evvezo.smartschool.sagarenglish.GalleryAlbumDetailActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.GalleryContent_pojo;
import com.evvezo.smartschool.sagarenglish.util.TouchImageView;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {

	public String imageUrl;
	public Activity activity;
	public ArrayList<GalleryContent_pojo.data.Gallery_album_details.image_videos> images;
	public LayoutInflater inflater;
	public TouchImageView imageView;
	/**
	 * Holds the position of the most recently built page. This may be a neighbour of the page on
	 * screen, since the pager builds pages ahead.
	 */
	public int position;

	public GalleryPagerAdapter(Activity activity) {
		this.activity = activity;
		// Keeps a reference to the list object present now. A new list assigned to the static
		// field later is not seen, but changes made inside this same list are.
		images = GalleryAlbumDetailActivity.galleryItems;

	}

	@Override
	public int getCount() {
		return this.images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = null;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewLayout = inflater.inflate(
				R.layout.fullscreen_image_viewpager_listitem, container,
				false);

		// Each page's callback keeps its own image view; the field holds the newest page only.
		final TouchImageView pageImage = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
		imageView = pageImage;

		// Page images use the IMAGE_URL resource as their base rather than SERVER_URL, and spaces
		// are escaped as %20 before the request.
		imageUrl = viewLayout.getResources().getString(R.string.IMAGE_URL);

		String fullImageUrl = imageUrl + images.get(position).media_url;
		this.position = position;
		Log.i("ImagePagerAdapter pos", "" + this.position);
		RequestCreator request = Picasso
				.with(activity).load(
						fullImageUrl.replaceAll(" ", "%20"));
		request.placeholder(R.drawable.thumbnaildefault);
		request.error(R.drawable.thumbnaildefault);

		request.into(pageImage, new Callback() {
			@Override
			public void onError() {			

				pageImage.setImageResource(R.drawable.thumbnaildefault);

			}

			@Override
			public void onSuccess() {
			

			}

		});

		container.addView(viewLayout);

		// The tag lets other code find a page with findViewWithTag; for example, position 3 is
		// tagged "myview3".
		viewLayout.setTag("myview" + position);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}


}
