/*
 * Shows live matches one at a time in a home-screen widget, with arrows to step through them. Each
 * handled broadcast, including arrow taps, triggers a fresh fetch for a fixed ticker menu item.
 * The response callback drops repeated match ids, keeps the list and draws the match at a 1-based
 * position. Position and size are static, so they are shared by every instance the framework
 * creates for separate broadcasts, while arrow intents also carry them as extras. Each draw
 * reschedules a five-second runnable on a shared main-thread handler that advances one match and
 * redraws from the kept list without fetching.
 */
package com.ixtalix.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.ixtalix.android.MainActivity;
import com.ixtalix.android.R;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetsTickets extends AppWidgetProvider implements MDCamusSDK.MDCamusResponseListener {

    /**
     * Context from the first broadcast this instance handles; onSucces and displayData use it, so
     * it is set before findMoreView starts a request.
     */
    private Context cnt;
    private MDCamusMenuItem mdMenuMainModel;
    /**
     * Static and 1-based; it can be null before the first draw or arrow tap, and onSucces turns
     * null or 0 into 1.
     */
    private static Integer position;
    /**
     * Bound used by changeNews, taken from the arrow intent's size extra (default 5) or from the
     * kept list before each timed step.
     */
    private static Integer size;
    /**
     * List from the last fetch with matches in this instance; while it is null, the runnable
     * fetches instead of advancing.
     */
    private ArrayList<MDCamusNewsMatch> mTickerList = null;
    private static final Handler handlerChanger = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The widget may start the process without MainActivity, which otherwise initialises the SDK.
        MDCamusSDK.initialize(context, context.getString(R.string.camus_api_key));
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "showData".equals(action)) {
            if (cnt == null) {
                cnt = context;
            }
            findMoreView();
        } else if (ACTION_UP.equals(action) || ACTION_DOWN.equals(action)) {
            if (cnt == null) {
                cnt = context;
            }
            // The tapped arrow's extras give the position and list size from the last draw, and
            // the position is stepped before the refetch so the response draws the new match.
            // Example: pos 2 with size 4 gives 3 on UP and 1 on DOWN.
            position = intent.getIntExtra("pos", 1);
            size = intent.getIntExtra("size", 5);
            if (ACTION_UP.equals(action)) {
                changeNews(true);
            } else if (ACTION_DOWN.equals(action)) {
                changeNews(false);
            }
            findMoreView();
        } else if ("RELOAD".equals(action)) {
            if (cnt == null) {
                cnt = context;
            }
            findMoreView();
        }
        super.onReceive(context, intent);
    }

    public void findMoreView() {
        // Rebuilds the ticker menu item from fixed values on each call and requests its url with
        // this provider as listener; the response arrives in onSucces.
        JSONObject objAux = new JSONObject();
        try {
            objAux.put("identifier","mtTicker");
            objAux.put("title","En Vivo");
            objAux.put("tag","EN VIVO");
            objAux.put("url","http://ticker.sportsnews.example/v1/ticker?status=Jugando");
            objAux.put("type",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mdMenuMainModel = new MDCamusMenuItem(objAux);

        MDCamusSDK.findMoreView(mdMenuMainModel.getmUrl(), WidgetsTickets.this);
    }

    /**
     * Opens MainActivity under the given action, with the zero-based match index in the id extra
     * and the list size; FLAG_UPDATE_CURRENT with request code 0 makes each draw replace the
     * previous extras.
     */
    protected PendingIntent getPendingIntent(Context context, String action, Integer pos, int size) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("id", pos);
        intent.putExtra("size", size);
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * UP and DOWN differ only by action, which keeps them separate PendingIntents under request
     * code 0; each draw swaps in the newest pos, size and list.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Integer pos, ArrayList<MDCamusNewsMatch> arrayCamusList) {
        Intent intent = new Intent(context, this.getClass());
        intent.setAction(action);
        intent.putExtra("pos", pos);
        intent.putExtra("size", arrayCamusList.size());
        intent.putParcelableArrayListExtra("list", arrayCamusList);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected PendingIntent getPendingReloadIntent(Context context) {
        Intent intent = new Intent(context, this.getClass());
        intent.setAction("RELOAD");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onSucces(MDCamusResponse mdCamusResponse) {
        // Only a JSONObject payload is handled; anything else leaves the widget unchanged.
        if (mdCamusResponse != null &&
                mdCamusResponse.getData() != null &&
                !mdCamusResponse.getData().equals("") &&
                mdCamusResponse.getData() instanceof JSONObject) {
            RemoteViews remoteViews = new RemoteViews(cnt.getPackageName(), R.layout.widget_ticket);
            // Text containing No connection shows the offline frame, whose tap sends RELOAD.
            if (!mdCamusResponse.getData().toString().contains("No connection")) {
                if (position == null || position == 0) {
                    position = 1;
                }
                JSONObject obj = (JSONObject) mdCamusResponse.getData();
                JSONArray matches = null;
                if (obj != null) {
                    matches = obj.optJSONArray("matches");
                }
                ArrayList<MDCamusNewsMatch> liveMatches = null;
                // When matches is missing or empty, nothing is drawn and mTickerList keeps its
                // previous value.
                if (matches != null && matches.length() > 0) {
                    liveMatches = new ArrayList<>();

                    JSONArray matchesRenderRaw = matches;
                    ArrayList<String> matchesRenderId = new ArrayList<>();
                    if (matchesRenderRaw != null && matchesRenderRaw.length() > 0) {

                        // Se omiten los partidos con match_id repetido
                        for (int i = 0; i < matchesRenderRaw.length(); i++) {
                            MDCamusNewsMatch match = null;
                            // A missing match_id reads as the empty string, so all entries without
                            // one count as the same id and only the first is kept.
                            String idMatch = matchesRenderRaw.optJSONObject(i).optString("match_id", "");
                            boolean exist = false;
                            for (int j = 0; j < matchesRenderId.size(); j++) {

                                if (idMatch.equals(matchesRenderId.get(j))) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                match = new MDCamusNewsMatch(0,matchesRenderRaw.optJSONObject(i), MDCamusSDK.getmContext());
                                liveMatches.add(match);
                                matchesRenderId.add(idMatch);
                            }
                        }
                        remoteViews.setViewVisibility(R.id.widgetTickets, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.frameMasTarde, View.GONE);
                        // Kept so the timed runnable can redraw without another fetch.
                        mTickerList = liveMatches;
                        displayData(liveMatches);
                    }
                }
            } else {
                remoteViews.setViewVisibility(R.id.widgetTickets, View.GONE);
                remoteViews.setViewVisibility(R.id.frameMasTarde, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(R.id.frameMasTarde, getPendingReloadIntent(cnt));
                AppWidgetManager manager = AppWidgetManager.getInstance(cnt);
                manager.updateAppWidget(new ComponentName(cnt, WidgetsTickets.class), remoteViews);
            }
        }
    }

    /**
     * Draws the match at position into fresh views and pushes them to all instances of this
     * widget, after resetting the handler so only one timed step is pending. The list must be
     * non-empty, and the index used is position minus one.
     */
    private void displayData(ArrayList<MDCamusNewsMatch> tickerList) {
        if (handlerChanger != null) {
            handlerChanger.removeCallbacksAndMessages(null);
            handlerChanger.postDelayed(runnableChange,5000);
        }
        // La posición guardada puede quedar fuera de una lista más corta
        if (position > tickerList.size()) {
            // Example: position 5 with a three-match list restarts at 1 rather than stopping at 3.
            position = 1;
        }
        RemoteViews remoteViews = new RemoteViews(cnt.getPackageName(), R.layout.widget_ticket);
        remoteViews.setViewVisibility(R.id.widgetTickets, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.frameMasTarde, View.GONE);

        remoteViews.setTextViewText(R.id.txtTeamNameHome, tickerList.get(position - 1).getmHomeShortName());
        remoteViews.setTextViewText(R.id.txtTeamNameVisitor, tickerList.get(position - 1).getmAwayShortName());
        remoteViews.setTextViewText(R.id.txtTeamScoreHome, tickerList.get(position - 1).getmScoreHome());
        remoteViews.setTextViewText(R.id.txtTeamScoreVisitor, tickerList.get(position - 1).getmScoreAway());

        // Team logos load at the view's own size and arrow icons at 64 by 72; each target pushes
        // the shared views again when its bitmap arrives.
        AppWidgetTarget imHome = new AppWidgetTarget(cnt,R.id.imgTeamHome,remoteViews,new ComponentName(cnt, WidgetsTickets.class));
        AppWidgetTarget imVisit = new AppWidgetTarget(cnt,R.id.imgTeamVisitor,remoteViews,new ComponentName(cnt, WidgetsTickets.class));
        AppWidgetTarget ATstart = new AppWidgetTarget(cnt,64,72, R.id.arrowStart,remoteViews,new ComponentName(cnt, WidgetsTickets.class));
        AppWidgetTarget ATend = new AppWidgetTarget(cnt,64,72, R.id.arrowEnd,remoteViews,new ComponentName(cnt, WidgetsTickets.class));

        Glide.with(cnt).asBitmap().load(tickerList.get(position-1).getmHomeImage()).into(imHome);
        Glide.with(cnt).asBitmap().load(tickerList.get(position-1).getmVisitImage()).into(imVisit);
        Glide.with(cnt).asBitmap().load(R.drawable.baseline_chevron_left_black_36).into(ATstart);
        Glide.with(cnt).asBitmap().load(R.drawable.baseline_chevron_right_black_36).into(ATend);

        // The card opens MainActivity under action 2 with the zero-based index; the arrows carry
        // the current 1-based position and the whole list.
        remoteViews.setOnClickPendingIntent(R.id.widgetTickets, getPendingIntent(cnt, "2", position - 1, tickerList.size()));
        remoteViews.setOnClickPendingIntent(R.id.arrowEnd, getPendingSelfIntent(cnt, ACTION_UP, position, tickerList));
        remoteViews.setOnClickPendingIntent(R.id.arrowStart, getPendingSelfIntent(cnt, ACTION_DOWN, position, tickerList));
        AppWidgetManager manager = AppWidgetManager.getInstance(cnt);
        manager.updateAppWidget(new ComponentName(cnt, WidgetsTickets.class), remoteViews);
    }

    /**
     * Steps position through 1..size with wrap-around. With size 4, UP from 4 gives 1 and DOWN
     * from 1 gives 4, and a null position becomes 1 on UP.
     */
    public void changeNews(Boolean isUp) {
        if (isUp) {
            if (position != null && position < size) {

                position = position + 1;
            } else {
                position = 1;
            }
        } else {
            if (position > 1) {
                position = position - 1;
            } else {
                position = size;
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last instance is removed; clears the pending timed step so it cannot
        // redraw a removed widget.
        handlerChanger.removeCallbacksAndMessages(null);
        super.onDisabled(context);
    }

    private static final String ACTION_UP = "ACTION_UP";
    private static final String ACTION_DOWN = "ACTION_DOWN";

    /**
     * Runs on the main thread with the fields of the instance that posted it; its displayData call
     * posts the next run, so rotation continues every five seconds until the handler is cleared.
     */
    private final Runnable runnableChange = new Runnable() {
        @Override
        public void run() {
            if (mTickerList == null) {
                findMoreView();
            } else {
                // Size follows the current list, so advancing wraps at its end: with three
                // matches, 3 goes to 1.
                size = mTickerList.size();
                changeNews(true);
                displayData(mTickerList);
            }
        }
    };
}
