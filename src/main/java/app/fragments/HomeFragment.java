/*
 * Home screen with a fixed grid of dashboard tiles and an auto-cycling banner slider loaded from
 * the server. initComponents creates the connection checker, preference manager and banner list,
 * and must run before initViews, which uses them. Each grid position is mapped to a destination
 * fragment shown through MainActivity.replaceContentFragment; the result and diary tiles first
 * check for a stored parents id and send the user to login when it is empty. loadBanner requests
 * the home-screen data, and the response listener turns each banner path into a slide. onStop
 * stops the slider's automatic cycling.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.SSAApplication;
import com.evvezo.smartschool.sagarenglish.modal.HomeNoticeBanner;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.adapters.DashboardAdapter;
import app.util.NetworkHelper;
import app.util.PrefManager;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public SliderLayout bannerSlider;
    public DashboardAdapter dashboardAdapter;
    public GridView dashboardGrid;
    public PrefManager sessionManager;
    public NetworkHelper connectionChecker;
    public RelativeLayout noInternetLayout, bannerContainer;
    public Button refreshButton;
    public ImageView noImagesView;
    public String baseUrl;
    public String homeUrl;
    /**
     * Replaced by the server's School_banner list on each "ok" reply.
     */
    public ArrayList<String> bannerUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("homecreate view", "create view");
        View view = inflater.inflate(R.layout.fragment_home, null);
        // initViews reads connectionChecker and sessionManager, so these must exist first.
        initComponents();
        initViews(view);

        return view;
    }

    public final void initComponents() {

        connectionChecker = new NetworkHelper(getActivity());
        sessionManager = new PrefManager(getActivity());
        bannerUrls = new ArrayList<>();
    }

    public final void initViews(View view) {

        ((MainActivity)getActivity()).setActionBarTitle(getResources().getString(R.string.app_name) , getActivity().getResources().getColor(R.color.actionBarColor));

        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollviewHome);
        noInternetLayout = (RelativeLayout) view.findViewById(R.id.RelativeNoInterNetConnection);
        bannerContainer = (RelativeLayout) view.findViewById(R.id.container_rel_banner_layout);
        noInternetLayout.setVisibility(View.GONE);
        refreshButton = (Button) view.findViewById(R.id.button_referesh);
        noImagesView = (ImageView) view.findViewById(R.id.ivNoImages);
        noImagesView.setVisibility(View.GONE);

        // Read once here and reused by loadBanner for the home-screen URL.
        baseUrl = getResources().getString(R.string.SERVER_URL);
        bannerSlider = (SliderLayout) view.findViewById(R.id.viewpagerslider);

        dashboardGrid = (GridView) view.findViewById(R.id.grid_view_dashboard);
        dashboardAdapter = new DashboardAdapter(getActivity());
        dashboardGrid.setAdapter(dashboardAdapter);
        dashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Destinations depend on the position alone, so reordering the dashboard tiles
                // means changing these branches; any position past 7 opens About Us.
                if(position==0){
                    GalleryFragment galleryFragment =new GalleryFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(galleryFragment, null);
                }else if(position==1){
                    NoticeTabFragment noticeTabFragment =new NoticeTabFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(noticeTabFragment, null);

                }else if(position==2){
                    EventsTabFragment eventsTabFragment =new EventsTabFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(eventsTabFragment, null);

                }else if(position==3){
                    // An empty parents id counts as logged out: a toast is shown and LoginFragment
                    // replaces this screen instead of the result list.
                    if(sessionManager.getParentsId().equals("")){
                        Toast.makeText(getActivity(), "Please Login to see Result!!", Toast.LENGTH_SHORT).show();
                        LoginFragment loginFragment=new LoginFragment();
                        ((MainActivity)getActivity()).replaceContentFragment(loginFragment, null);
                    }else{
                        // StudentListFragment gets "type" = "result" here and "diary" for position
                        // 5; only the bundle differs between the two tiles.
                        Bundle args = new Bundle();
                        args.putString("type", "result");
                        StudentListFragment studentListFragment =new StudentListFragment();
                        ((MainActivity)getActivity()).replaceContentFragment(studentListFragment, args);
                    }
                }else if(position==4){
                    DownloadListFragment downloadListFragment =new DownloadListFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(downloadListFragment, null);
                }else if(position==5){
                    if(sessionManager.getParentsId().equals("")){
                        Toast.makeText(getActivity(), "Please Login to see Dairy Notes!!", Toast.LENGTH_SHORT).show();
                        LoginFragment loginFragment=new LoginFragment();
                        ((MainActivity)getActivity()).replaceContentFragment(loginFragment, null);
                    }else{
                        Bundle args = new Bundle();
                        args.putString("type", "diary");
                        StudentListFragment studentListFragment =new StudentListFragment();
                        ((MainActivity)getActivity()).replaceContentFragment(studentListFragment,args);
                    }
                }else if(position==6){
                    SchoolFacilitiesFragment schoolFacilitiesFragment =new SchoolFacilitiesFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(schoolFacilitiesFragment, null);
                }else if(position==7){
                    EnquiryFragment enquiryFragment =new EnquiryFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(enquiryFragment, null);
                }else {
                    AboutUsFragment aboutUsFragment =new AboutUsFragment();
                    ((MainActivity)getActivity()).replaceContentFragment(aboutUsFragment, null);
                }
            }
        });

        // Only logs focus changes; no state changes.
        dashboardGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.e("onfocus change", "called");
            }
        });

        // Offline at start hides the banner container and shows the refresh layout; the grid
        // itself stays usable.
        if(connectionChecker.isConnected()){
            noInternetLayout.setVisibility(View.GONE);
            loadBanner();
        }
        else{
            bannerContainer.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike loadBanner's offline branch, this one only shows the refresh layout and
                // leaves the banner container as it was.
                if (connectionChecker.isConnected()) {

                    noInternetLayout.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    loadBanner();
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void loadBanner() {

        // The URL is rebuilt on every call from baseUrl, so initViews must have set baseUrl first.
        homeUrl = baseUrl + "NoticeBoards/api_homescreen/";

        if (connectionChecker.isConnected()) {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, homeUrl, createResponseListener(), createErrorListener());
            // 5000 ms timeout, one retry at 10000 ms (5000 + 5000 × 1.0), so at most two attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            SSAApplication.getRequestQueue(getActivity()).add(stringRequest);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
        }
    }

    public final Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                try {

                    Log.i("Home banner response", response);
                    Gson gson = new GsonBuilder().create();
                    HomeNoticeBanner gsonResponse = gson.fromJson(response, HomeNoticeBanner.class);

                    // A non-"ok" status shows the placeholder image, hides the slider and shows a
                    // toast; a missing status throws and shows the placeholder without the toast.
                    if (gsonResponse.status.equals("ok")) {

                        // A null School_banner throws at size() and ends in the catch below,
                        // which shows the placeholder image.
                        bannerUrls = gsonResponse.data.School_banner;
                        for (int i = 0; i < bannerUrls.size(); i++) {

                            // Each server path is appended to IMAGE_URL and its spaces are
                            // encoded, e.g. "annual day.jpg" becomes "annual%20day.jpg";
                            // replaceAll treats the single space as a literal pattern.
                            String bannerUrl = getResources().getString(R.string.IMAGE_URL) + bannerUrls.get(i);
                            bannerUrl = bannerUrl.replaceAll(" ", "%20");
                            Log.e("banner url>>", bannerUrl);

                            // Each slide has an empty description, drops out of the slider if its
                            // image fails to load (errorDisappear), and uses a transparent
                            // thumbnail while empty.
                            BaseSliderView textSliderView = new TextSliderView(getActivity());
                            textSliderView.description("");
                            textSliderView.image(bannerUrl);
                            textSliderView.errorDisappear(true);
                            textSliderView.empty(R.drawable.thumb_transperent);
                            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
                            // Banner taps do nothing
                            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                }
                            });
                            // Every slide carries a bundle with an empty "extra" string, even
                            // though the click handler reads nothing from it.
                            textSliderView.bundle(new Bundle());

                            textSliderView.getBundle().putString("extra", "");
                            bannerSlider.addSlider(textSliderView);
                        }

                        // Transformer, indicator, animation and the 4000 ms interval between
                        // slides are applied once, after all slides are added.
                        bannerSlider.setPresetTransformer(SliderLayout.Transformer.DepthPage);
                        bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        bannerSlider.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
                        bannerSlider.setDuration(4000);

                    } else {
                        noImagesView.setVisibility(View.VISIBLE);
                        bannerSlider.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Server Error! Please try again!!", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.e("Home banner service err", "" + e);
                    e.printStackTrace();
                    // Any exception, including a null banner list or a malformed reply, shows the
                    // no-images placeholder and hides the slider, keeping its space (INVISIBLE,
                    // not GONE).
                    noImagesView.setVisibility(View.VISIBLE);
                    bannerSlider.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request is only logged: the slider, placeholder and refresh layout are
                // left unchanged.
                error.printStackTrace();
                Log.e("Home service response", Log.getStackTraceString(error));
            }
        };
    }

    @Override
    public void onStop() {

        // Stops the slider's automatic page changes while the fragment is not visible.
        bannerSlider.stopAutoCycle();
        super.onStop();
    }
}
