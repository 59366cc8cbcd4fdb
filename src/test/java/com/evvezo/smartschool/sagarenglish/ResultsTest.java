/*
 * Walks the Results screen, index 6, from the children list through a two-choice dialog. Choice 0
 * leads to an exam list and then an exam's subject scores; choice 1 leads to a subject list and
 * then that subject's exam marks with class and division highs. The activity field is shared by
 * the helpers, and list waits until the fragment tagged "main" is the expected screen and its list
 * has an adapter. Other tests cover an exam with no result, retry after going offline and a child
 * with no data.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.fragments.ExamListFragment;
import app.fragments.ExamResultFragment;
import app.fragments.SubjectExamFragment;
import app.fragments.SubjectResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ResultsTest extends ServerTestBase {

    /**
     * Set by chooseResult or by a test itself before any list or text helper is used.
     */
    public MainActivity activity;

    /** Opens Results signed in, checks the children listed, taps Aarav and picks a choice. */
    public void chooseResult(int choice) {
        signIn();
        activity = startMain();
        activity.showScreen(6);
        ListView children = list(null, R.id.studentsRecyclerView);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals("Aarav Rajesh Sharma", text(children, 0, R.id.tv_studentName));
        assertEquals("Date of Birth: 12 Apr, 2015", text(children, 0, R.id.tv_dateofbirth));
        assertEquals("Diya Rajesh Sharma", text(children, 1, R.id.tv_studentName));
        click(children, 0);
        // Tapping a child opens a support AlertDialog whose list view holds the choices; choice is
        // the row index clicked in it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getListView(), choice);
    }

    /** The list of the screen now shown (any screen when null), once its adapter is set. */
    public ListView list(Class<?> screen, int id) {
        assertTrue(waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("main");
            // The fragment must be of the expected screen and have a view, and its list an
            // adapter, before the lookup below.
            return (screen == null || screen.isInstance(f)) && f.getView() != null
                    && ((ListView) f.getView().findViewById(id)).getAdapter() != null;
        }));
        // The view is found through the whole activity, which gives the first view in its
        // hierarchy with that id.
        return (ListView) activity.findViewById(id);
    }

    public static String text(ListView list, int position, int id) {
        // A fresh row is built through the adapter for the position, so this works whether or not
        // the ListView has laid out that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(ListView list, int position) {
        // Position is passed as both position and row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void examWiseResultShowsScoresAndPercentage() {
        chooseResult(0);
        ListView exams = list(ExamListFragment.class, R.id.studentsRecyclerView);
        assertEquals(3, exams.getAdapter().getCount());
        assertEquals("Exam Name: First Unit Test", text(exams, 0, R.id.tv_studentName));
        click(exams, 0);
        ListView scores = list(ExamResultFragment.class, R.id.listview_score);
        assertEquals("Exam: First Unit Test", text(R.id.tv_ExamName));
        // The percentage is shown with two decimal places, and grade and remark come from the same
        // result.
        assertEquals("Percentage: 82.67", text(R.id.tv_Percentage));
        assertEquals("Grade: A2", text(R.id.tv_Grade));
        assertEquals("Remark: Good effort", text(R.id.tv_Remarks));
        assertEquals(3, scores.getAdapter().getCount());
        assertEquals("Mathematics", text(scores, 1, R.id.tv_subjectname));
        assertEquals("18 / 25", text(scores, 1, R.id.tv_score));
    }

    @Test
    public void examWithoutResultSaysNotAvailable() {
        chooseResult(0);
        // The third exam, index 2, has no result, so the result screen must show the not-available
        // text.
        click(list(ExamListFragment.class, R.id.studentsRecyclerView), 2);
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("main")
                instanceof ExamResultFragment && "Exam Result is not Available.".equals(text(R.id.noListDataAvailableMsg))));
    }

    @Test
    public void examResultRetryLoadsScoresOnceOnline() {
        chooseResult(0);
        ListView exams = list(ExamListFragment.class, R.id.studentsRecyclerView);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Going offline before tapping the exam makes the result screen show its no-internet
        // layout instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(exams, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RelativeNoInterNetConnection).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the network is back, refresh must load the three scores and hide the no-internet
        // layout.
        activity.findViewById(R.id.button_referesh).performClick();
        assertEquals(3, list(ExamResultFragment.class, R.id.listview_score).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.RelativeNoInterNetConnection).getVisibility());
    }

    @Test
    public void subjectWiseReplyWithoutDataSaysNotAppeared() {
        signIn();
        activity = startMain();
        activity.showScreen(6);
        ListView children = list(null, R.id.studentsRecyclerView);
        // The first student is removed after the children list has loaded, so subject-wise results
        // for the tapped row 0 come back empty.
        server.data.getAsJsonArray("students").remove(0);
        click(children, 0);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        // The not-appeared text is matched exactly as the app shows it.
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("main") instanceof SubjectExamFragment
                && "You have not apeared in any exam.".equals(text(R.id.noListDataAvailableMsg))));
    }

    @Test
    public void subjectWiseResultShowsHighestMarks() {
        chooseResult(1);
        // The subject list uses a different list id from the exam list.
        ListView subjects = list(SubjectExamFragment.class, R.id.students_listView);
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("Mathematics", text(subjects, 1, R.id.tv_subject));
        click(subjects, 1);
        ListView exams = list(SubjectResultFragment.class, R.id.listview_scorelist);
        assertEquals("Mathematics", text(R.id.tv_SubjectName));
        assertEquals(2, exams.getAdapter().getCount());
        assertEquals("First Unit Test", text(exams, 0, R.id.tv_examname));
        assertEquals("14 Jul, 2026", text(exams, 0, R.id.tv_examdate));
        assertEquals("18 / 25", text(exams, 0, R.id.tv_obtainedmarks));
        // Each exam row shows its own class and division highs next to the marks obtained; row 1
        // is checked to differ.
        assertEquals("Highest In Class: 24", text(exams, 0, R.id.tv_highestinclass));
        assertEquals("Highest In Division: 22", text(exams, 0, R.id.tv_highestindevision));
        assertEquals("Highest In Class: 91", text(exams, 1, R.id.tv_highestinclass));
    }
}
