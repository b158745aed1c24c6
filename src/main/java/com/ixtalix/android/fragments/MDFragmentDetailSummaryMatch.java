/*
 * Shows a match's event timeline in a list. onCreate reads the parcelled match and the tab title
 * from the arguments, saves the current score and status, and starts a download of the match slug
 * with the fragment as its listener. It also builds a view tag from the title and match id. When
 * the download finishes, onSucces merges the "data" object into the match and then puts the saved
 * score and status back. It then calls setDetail, which fills the recycler or shows the no-info
 * container and ends loading. setDetail reads views bound in onCreateView, so the view must exist
 * before the download completes.
 */
package com.ixtalix.android.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.ixtalix.android.adapters.MDMatchTeamEventAdapter;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication;

import org.json.JSONObject;

public class MDFragmentDetailSummaryMatch extends MDFragmentBase implements MDCamusSDK.MDCamusResponseListener {
    private RecyclerView mRecyclerTeamEventLocal;
    protected ConstraintLayout mContainerNoInfo;
    private MDCamusNewsMatch mDetailMatch;
    private String mTitle;
    private RelativeLayout mAdSummary;

    private LinearLayout mContainerElements;

    /**
     * Taken from the parcelled match before the download so that onSucces can restore them after
     * processResponse has run on the new data.
     */
    private String mScoreHome, mScoreAway, mStatus;

    public MDFragmentDetailSummaryMatch() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.md_summary_match, container, false);
        mRecyclerTeamEventLocal = view.findViewById(R.id.recicleviewLocal);
        mContainerElements = view.findViewById(R.id.containerElements);
        mContainerNoInfo = view.findViewById(R.id.containerNoInfo);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments nothing is read and no download starts, so setDetail never runs and
        // the loading callback is never told to finish.
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            mDetailMatch = bundle.getParcelable("objeto");
            mTitle = bundle.getString("tabTitle");


            if (mDetailMatch != null) {
                mScoreHome = mDetailMatch.getmScoreHome();
                mScoreAway = mDetailMatch.getmScoreAway();
                mStatus = mDetailMatch.getmStatus();

                // The slug itself is passed as the download URL. The result comes back through
                // this fragment's onSucces.
                findMore(mDetailMatch.getmSlug(), this);

            }


            if (mDetailMatch != null) {
                // The tag id is the lowercased tab title followed by the match id. For example,
                // title "Summary" and id "42" give "summary42". The title is also passed as the
                // second field, and every other field is empty.
                MDCamusTagAplication tagFragment = new MDCamusTagAplication(mTitle.toLowerCase() + mDetailMatch.getmId(),
                        mTitle, "", "", "", "",
                        "", "", "","","","");

                tagView(false,tagFragment);
                Log.e("AssignTag",tagFragment.toString());
            }
        }
    }
    /**
     * Wraps a raw stats download as a status-200 MDCamusResponse for the listener. A failed
     * download hands the listener a response with no data.
     */
    public static void findMore(String url, final MDCamusSDK.MDCamusResponseListener nListener) {
        new ADThreadDownloaderStats(url, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject nJson) {
                MDCamusResponse mResponse = MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson);
                nListener.onSucces(mResponse);
            }

            @Override
            public void downloadError() {
                MDCamusResponse mResponse = MDCamusResponse.getResponseWithData(200, "Error old service", "Descarga", (JSONObject) null);
                nListener.onSucces(mResponse);
            }
        });

    }

    private void setDetail() {

        if (mDetailMatch != null && mDetailMatch.getmListForMatchup() != null && mDetailMatch.getmListForMatchup().size() > 0) {
            // Built only when the matchup list has at least one entry. The list is passed as it
            // stands, together with the base class's click listener.
            MDMatchTeamEventAdapter mEventAdapterLocal = new MDMatchTeamEventAdapter(mDetailMatch.getmListForMatchup(), getMOnNoticeClick(), false);

            // Turns off nested scrolling so the list does not take part in nested scrolling with
            // an enclosing scrolling parent.
            mRecyclerTeamEventLocal.setNestedScrollingEnabled(false);
            mRecyclerTeamEventLocal.setAdapter(mEventAdapterLocal);

            // Vertical and not reversed, so events appear in list order from top to bottom.
            LinearLayoutManager layoutManagerVisitor = new LinearLayoutManager(mRecyclerTeamEventLocal.getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerTeamEventLocal.setLayoutManager(layoutManagerVisitor);

        } else {
            // A null match, a null list and an empty list all lead here and show the no-info
            // container instead of the recycler.
            if (mContainerNoInfo != null) {
                mContainerNoInfo.setVisibility(View.VISIBLE);
            }
        }

        // Runs on both branches, so loading ends whether or not events were shown.
        if (getMOnLoading() != null) {
            getMOnLoading().loadingFinish(false);
        }
    }

    @Override
    public void onSucces(MDCamusResponse nResponse) {
        // findMore only ever sets a JSONObject or null as data. A failed download therefore skips
        // the merge and goes straight to setDetail with the match unchanged.
        JSONObject jsonRoot = (JSONObject) nResponse.getData();
        JSONObject jsonResponse;

        if (jsonRoot != null) {

            jsonResponse = jsonRoot.optJSONObject("data");
            if (jsonResponse != null) {

                if (mDetailMatch != null) {
                    mDetailMatch.processResponse(jsonResponse);
                    // processResponse may write score and status from the downloaded data. These
                    // three setters put back the values held when the fragment was created.
                    mDetailMatch.setmScoreHome(mScoreHome);
                    mDetailMatch.setmScoreAway(mScoreAway);
                    mDetailMatch.setmStatus(mStatus);
                }

            }

        }
        setDetail();

    }
}
