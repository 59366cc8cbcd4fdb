/*
 * Shows one event in full: its title, description, date and time range, place and a banner image,
 * with buttons to add it to the device calendar or share it as text. onCreateView reads the event
 * and the action bar title from the fragment arguments, then bindViews fills every view and wires
 * both buttons. The event field is shared by bindViews and the two click listeners, so it has to
 * be set before bindViews runs. The banner loads through Picasso, and its callbacks hide the
 * progress bar.
 */
package app.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;
import com.evvezo.smartschool.sagarenglish.modal.Events_pojo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class EventDetailFragment extends Fragment {

    /**
     * The event on display. It is set from the Event_detail argument and read again when either
     * button is clicked, so clicks always see the event this fragment was opened with.
     */
    public Events_pojo.data.Event event;
    /**
     * Spinner over the banner. Every banner outcome hides it: load success, load error, or no
     * image at all.
     */
    public ProgressBar progressBar;

    public EventDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.event_details_fragment, container, false);

        // Callers put the event under Event_detail and the title under Title. bindViews reads
        // event fields without null checks, so a missing Event_detail key leaves event null and
        // the fragment cannot bind.
        if (getArguments().containsKey("Event_detail"))
            event = (Events_pojo.data.Event) getArguments().getSerializable("Event_detail");

        // A missing Title key gives a null title, which is passed to the action bar as is.
        String title = getArguments().getString("Title");
        ((MainActivity) getActivity()).setActionBarTitle(title, getActivity().getResources().getColor(R.color.actionBarColor));
        bindViews(rootView);

        return rootView;
    }

    public final void bindViews(final View rootView) {
        TextView eventTitle = (TextView) rootView.findViewById(R.id.tv_event_title);
        TextView eventDescription = (TextView) rootView.findViewById(R.id.tv_event_desc);
        TextView datevalue = (TextView) rootView.findViewById(R.id.tv_startenddate);
        TextView timevalue = (TextView) rootView.findViewById(R.id.tv_startendtime);
        TextView locationvalue = (TextView) rootView.findViewById(R.id.tv_location);
        final ImageView eventbanner = (ImageView) rootView.findViewById(R.id.iv_event_banner);
        Button addtocalender = (Button) rootView.findViewById(R.id.btn_add_to_calender);
        Button share = (Button) rootView.findViewById(R.id.btn_share);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        eventTitle.setText(event.title);
        eventDescription.setText(event.description);
        eventDescription.setMovementMethod(new ScrollingMovementMethod());
        // Both dates are parsed with the pattern yyyy-MM-dd HH:mm:ss. With no end_date only the
        // start is shown, and start_date is formatted in every branch, so it must be present.
        if (event.end_date != null) {
            datevalue.setText("Date: " +
                  AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss",
                            "dd MMM, yyyy", event.start_date)
                            + " to " +
                            AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss",
                            "dd MMM, yyyy", event.end_date));
        } else {
            datevalue.setText("Date: " +
                    AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss",
                            "dd MMM, yyyy", event.start_date));

        }

        // The time line reformats the same source strings with hh:mm a, a 12-hour clock with an
        // AM/PM marker. As with the date line, a null end_date shows only the start time.
        if (event.end_date != null) {
            timevalue.setText("Time: " +
                    AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "hh:mm a", event.start_date)
                            + " - " +
                            AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "hh:mm a", event.end_date));
        } else {
            timevalue.setText("Time: " +
                    AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "hh:mm a", event.start_date));
        }

        locationvalue.setText("Place: " + event.location);

        // equals is called on image_url, so it must be non-null. An empty string skips the network
        // and goes straight to the placeholder.
        if (!event.image_url.equals("")) {
            Resources resources = getActivity().getResources();
            // The event carries only a path, which is appended to the IMAGE_URL string resource.
            // Spaces are then replaced with %20, so a path of "a b.jpg" is requested as
            // "a%20b.jpg".
            String image_url = resources.getString(R.string.IMAGE_URL) + event.image_url;

            progressBar.setVisibility(View.VISIBLE);
            // The placeholder shows while loading and the same drawable is the error image, so the
            // banner is never left empty.
            Picasso.with(getActivity()).load(image_url.replaceAll(" ", "%20"))
                    .placeholder(R.drawable.events_default_placeholder)
                    .error(R.drawable.events_default_placeholder)
                    .into(eventbanner, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            eventbanner.setImageResource(R.drawable.events_default_placeholder);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            eventbanner.setImageResource(R.drawable.events_default_placeholder);
            progressBar.setVisibility(View.GONE);
        }

        addtocalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_INSERT on the Events content URI opens a calendar app's new-event screen,
                // prefilled with the title and place.
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, event.title)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location);
                // The calendar takes the event's own times, in milliseconds
                SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // SimpleDateFormat parses in the device's default time zone, so the server's times
                // are taken as local times. On a parse failure the trace is printed and the intent
                // is still sent without the missing times. A null end_date sends no end time.
                try {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, stamp.parse(event.start_date).getTime());
                    if (event.end_date != null)
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, stamp.parse(event.end_date).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // resolveActivity returns null when no installed app handles the insert. The click
                // then does nothing, instead of throwing ActivityNotFoundException from
                // startActivity.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }
        });



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared text uses the raw start_date and end_date strings, not the
                // reformatted values on screen. The EndDate line is dropped when end_date is null.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT
                        , "Event Details" +
                                "\n" + "\n" + "Title:" + event.title
                                + "\n" + "StartDate:" + event.start_date
                                + (event.end_date != null ? "\n" + "EndDate:" + event.end_date : "")
                                + "\n" + "Description: " + event.description
                                + "\n" + "Location: " + event.location
                                + "\n" + "Map URL: " + event.map_url
                );

                // createChooser makes the user pick a target app each time, rather than using a
                // saved default.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
    }
}
