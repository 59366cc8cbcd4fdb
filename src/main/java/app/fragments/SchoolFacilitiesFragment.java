/*
 * Lists the school's facilities in a grid. It fetches the list from SchoolFacilities/api_getlist
 * with a GET request through the shared Volley queue, parses it with Gson and hands it to
 * SchoolFacilityAdapter. initNetwork must run before bindViews, because bindViews checks
 * availability straight away and starts loadFacilities. The retry button runs loadFacilities
 * again. Request failures and parse exceptions both reach the error listener, which swaps in the
 * no-internet layout.
 */
package app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.SchoolFacilities_pojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.adapters.SchoolFacilityAdapter;
import app.util.NetworkHelper;

public class SchoolFacilitiesFragment extends Fragment {

	public GridView facilityGrid;
	/**
	 * Starts as an empty list so the grid has an adapter before any response arrives. A response
	 * replaces the reference rather than adding to this list.
	 */
	public ArrayList<SchoolFacilities_pojo.data.SchoolFacility> facilities;
	public ProgressBar progressBar ;
	public RelativeLayout galleryContainer, noInternetLayout;
	public Button retryButton;
	public TextView emptyMessageView;
	public NetworkHelper networkUtil;

	
	@Override
	public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
		
		// Inflating with a null parent means the root's layout_ attributes from XML are not
		// applied.
		View view = inflater.inflate(R.layout.gallery_album_fragment, null); 
		
		((MainActivity) getActivity()).setActionBarTitle("School Facilities",getActivity().getResources().getColor(R.color.actionBarColor));

		initNetwork();
		bindViews(view);
		
		return view;
	}
	
	public final void initNetwork() {
		networkUtil= new NetworkHelper(getActivity());
	}

	public final void bindViews(View view) {
		// initialize all views here
		facilities=new ArrayList<SchoolFacilities_pojo.data.SchoolFacility>();
		facilityGrid=(GridView)view.findViewById(R.id.gv_gallery);
		// An empty adapter shows an empty grid until loadFacilities succeeds.
		facilityGrid.setAdapter(new SchoolFacilityAdapter(getActivity(), facilities));
		
		galleryContainer = (RelativeLayout) view.findViewById(R.id.rel_gallery_container);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
		noInternetLayout = (RelativeLayout) view.findViewById(R.id.RelativeNoInterNetConnection);
		retryButton = (Button) view.findViewById(R.id.button_referesh);
		emptyMessageView = (TextView) view.findViewById(R.id.noListDataAvailableMsg);

		// Message, offline layout and spinner all start hidden. The network check below decides
		// which one appears.
		emptyMessageView.setVisibility(View.GONE);
		noInternetLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

		
		if (networkUtil.isNetworkAvailable()) {
			
			loadFacilities();
			
		} else {
		
			progressBar.setVisibility(View.GONE);
			galleryContainer.setVisibility(View.GONE);
			noInternetLayout.setVisibility(View.VISIBLE);
		}

		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The grid container is shown again before loading. If the device is still
				// offline, loadFacilities hides it once more.
				noInternetLayout.setVisibility(View.GONE);
				galleryContainer.setVisibility(View.VISIBLE);
				loadFacilities();
			}
		});
		
	}
	
	// Error Response Listener
	public final Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				error.printStackTrace();

				// Any failure, including a ParseError forwarded from onResponse, leaves only the
				// offline layout with its retry button.
				progressBar.setVisibility(View.GONE);
				galleryContainer.setVisibility(View.GONE);
				noInternetLayout.setVisibility(View.VISIBLE);
			}
		};
	}

	// Response Listener
	public final Response.Listener<String> createResponseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					// The spinner is hidden before parsing, so it does not stay visible when
					// parsing throws.
					progressBar.setVisibility(View.GONE);

					Log.i("RESPONSE",response);

					SchoolFacilities_pojo spojo = new GsonBuilder().create().fromJson(response, SchoolFacilities_pojo.class);
					// A missing status field makes status null, and the resulting exception goes
					// to the error listener.
					if (spojo.status.equals("ok")) {


						// The adapter set in bindViews still points at the old list, so a new
						// adapter is set at the end of this branch.
						facilities=spojo.data.SchoolFacility;

						//-------check if facility list is empty-------------------
						if(facilities==null || facilities.size()==0)
						{
							// An empty or missing list shows the message and returns, leaving the
							// grid with its previous adapter.
							emptyMessageView.setVisibility(View.VISIBLE);
							emptyMessageView.setText(getResources().getString(R.string.msg_no_data));
							return;
						}

						//-------If list is not empty-------------------
						Log.i(" Facility size", facilities.size() + "==");
						facilityGrid.setAdapter(new SchoolFacilityAdapter(getActivity(), facilities));

					} else {

						// Any status other than "ok" shows the same no-data message.
						emptyMessageView.setVisibility(View.VISIBLE);
						emptyMessageView.setText(getResources().getString(R.string.msg_no_data));

					}


				} catch (Exception e) {

					e.printStackTrace();
					// Wrapping the exception in ParseError makes parse failures look like network
					// errors to the user.
					createErrorListener().onErrorResponse(new ParseError(e));
				}
			}

		};
	}
	public void loadFacilities() {

		String url ;

		// The address has no query parameters. The full list comes back in a single response.
		url = getResources().getString(R.string.SERVER_URL) + "SchoolFacilities/api_getlist";

		Log.i("url", "" + url);

		if (networkUtil.isNetworkAvailable()) {

			progressBar.setVisibility(View.VISIBLE);
			// Creating Request
			StringRequest request = new StringRequest(Request.Method.GET, url, createResponseListener(), createErrorListener());

			RequestQueue requestQueue = SSAApplication.getRequestQueue(getActivity());
			int socketTimeout = 5000;// 5 seconds
			// Volley's DefaultRetryPolicy allows one retry. It adds the 5000 ms timeout times the
			// 1.0 multiplier, so the retry waits 10000 ms.
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);

			request.setRetryPolicy(policy);
			// Adding request to the queue
			requestQueue.add(request);

		} else {

			// Offline path, also reached from retry while still disconnected.
			noInternetLayout.setVisibility(View.VISIBLE);
			galleryContainer.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}
}
