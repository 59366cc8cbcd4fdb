/*
 * Shows a single notice received as a serialized object in the fragment arguments. It displays the
 * title, a description with clickable links and a reformatted creation date, and optionally loads
 * an image with Universal Image Loader. A share button sends the title and description as plain
 * text through the system chooser. The action bar title is set only when the host is MainActivity.
 * onCreateView stores the notice before bindViews runs, because bindViews reads its fields without
 * null checks.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Notices_pojo;
import com.evvezo.smartschool.sagarenglish.util.TextViewPlus;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.util.AppUtils;

public class NoticeDetailFragment extends Fragment{

	public Notices_pojo.data.Notices notice;
	public ImageLoader imageLoader;
	public ProgressBar progressBar;
	public DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.notice_details_fragment, container, false);
		// The "Notice_detail" argument must be present, since its fields are dereferenced directly
		// in bindViews.
		notice=(Notices_pojo.data.Notices)getArguments().getSerializable("Notice_detail");
		String title=getArguments().getString("Title");

		// Under MainActivity both branches make the same call, so the "Title" argument is shown
		// whatever its value. It must be non-null there, because equalsIgnoreCase is called on it.
		if(!(getActivity() instanceof MainActivity)){
			// hosted by NoticeBoardActivity, which keeps its own title
		}else if(title.equalsIgnoreCase("announcement detail")){
			((MainActivity) getActivity()).setActionBarTitle(title, getActivity().getResources().getColor(R.color.actionBarColor));
		}else{
			((MainActivity) getActivity()).setActionBarTitle(title, getActivity().getResources().getColor(R.color.actionBarColor));
		}

		bindViews(view);

		return view;
	}

	public final void bindViews(View view) {

		//-----------------------Loading Image-------------------------------------------------
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton and has to be initialised before displayImage
		// below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// The placeholder is shown while loading and on failure, and images are cached in memory
		// and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.thumbnaildefault);
		builder.showImageOnFail(R.drawable.thumbnaildefault);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		options=builder.build();

		//-------1)----------------- bind views here---------------------------
		TextViewPlus titleView=(TextViewPlus) view.findViewById(R.id.tv_studentName);
		TextViewPlus descriptionView=(TextViewPlus) view.findViewById(R.id.tv_description);
		TextViewPlus dateView=(TextViewPlus) view.findViewById(R.id.tv_date);
		final ImageView imageView=(ImageView)view.findViewById(R.id.iv_notice_image);
		Button shareButton=(Button)view.findViewById(R.id.btn_share);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		//-------2)----------------- set values to views here---------------------------
		titleView.setText(notice.title);
		descriptionView.setText(notice.description);
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		// Parses created with the pattern yyyy-MM-dd HH:mm:ss and shows it as "dd, MMM yyyy hh:mm
		// a", a 12-hour clock with an AM/PM marker.
		dateView.setText(AppUtils.convertDateFormatOrNull("dd, MMM yyyy hh:mm a", notice.created, "yyyy-MM-dd HH:mm:ss"));

		// An empty image_url means no image. A null value would throw here.
		if(!notice.image_url.equals("")){
			// The full address is the IMAGE_URL resource followed by the notice's relative path.
			imageLoader.displayImage(getActivity().getResources().getString(R.string.IMAGE_URL)+notice.image_url, imageView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The spinner follows the load. The cancel, fail and complete callbacks each
					// hide it again.
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					progressBar.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.thumbnaildefault);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					imageView.setImageResource(R.drawable.thumbnaildefault);
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				progressBar.setVisibility(View.GONE);

				}
			});
		}
		else{
			// With no image, both the image view and the spinner are removed from the layout.
			imageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}




		//----------------App Share -----------------------------------
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// A notice titled "Exams" produces "Notice:Exams", a blank line, then "Details:"
				// followed by the description.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Notice:"+notice.title+"\n\nDetails:"+notice.description);
				startActivity(Intent.createChooser(sendIntent,"Share via"));
			}
		});


	}

}
