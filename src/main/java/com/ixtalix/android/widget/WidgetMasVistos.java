/*
 * Shows a rotating carousel of five most-viewed items in a home-screen widget. A refresh broadcast
 * fetches a list through the SDK and keeps its first five entries. It saves them and the current
 * 1-based position in the MARK_PREFERENCES store, then draws the item at that position. Arrow taps
 * arrive as ACTION_UP or ACTION_DOWN broadcasts, which rebuild the list and position from those
 * preferences, step the position with wrap-around and redraw. Every draw reschedules a five-second
 * runnable on a shared main-thread handler that advances one step, so at most one rotation is
 * pending, and disabling the widget clears it.
 */
package com.ixtalix.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.ixtalix.android.MainActivity;
import com.ixtalix.android.R;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetMasVistos extends AppWidgetProvider {

    /**
     * 1-based index of the shown item, kept in 1..5 by changeNews; findMoreView resets it to 1 for
     * a fresh list and the arrow path reloads it from the pos preference.
     */
    private int position = 0;
    /**
     * Context taken from the first broadcast this instance receives; every view, Glide and
     * PendingIntent call uses it, so it must be set before findMoreView or displayData run.
     */
    private Context cnt;
    /**
     * Items being displayed, either from a fetch or rebuilt from the saved string; becomes null
     * when convertir finds no saved list.
     */
    private ArrayList<MDCamusModule> arrayCamusModule = new ArrayList<>();

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Static, so every instance of this provider posts to and clears the same queue, which lets a
     * later broadcast cancel the rotation scheduled by an earlier one.
     */
    private static final Handler handlerChange = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The widget may start the process without MainActivity, which otherwise initialises the SDK.
        MDCamusSDK.initialize(context, context.getString(R.string.camus_api_key));
        // Preferences are reopened on each broadcast because the list and position must survive
        // between separate broadcasts.
        sharedPreferences = context.getSharedPreferences("MARK_PREFERENCES", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Update, showData and RELOAD all lead to a fresh fetch; RELOAD is what the offline frame
        // sends when tapped.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "showData".equals(action) || "RELOAD".equals(action) ) {
            if (cnt == null){
                cnt = context;
            }
            findMoreView();
            Log.e("","");
        } else  if (ACTION_UP.equals(action) || ACTION_DOWN.equals(action)) {
            if (cnt == null) {
                cnt = context;
            }
            if (intent.getExtras() != null) {
                // Position comes from preferences, not from the intent's pos extra; the extras
                // check only requires that some extras are present.
                position = sharedPreferences.getInt("pos",0);
                arrayCamusModule = convertir(sharedPreferences.getString("list",""));
                // Steps before drawing: from 5, UP goes to 1, and from 1, DOWN goes to 5.
                // changeNews only stages pos in the editor; it is written when displayData builds
                // the arrow intents, which call apply.
                if (ACTION_UP.equals(action)) {
                    changeNews(true);
                } else if (ACTION_DOWN.equals(action)) {
                    changeNews(false);
                }
                RemoteViews remoteViews = new RemoteViews(cnt.getPackageName(), R.layout.widget_mas_vistos);
                if (arrayCamusModule != null) {
                    displayData(arrayCamusModule, remoteViews);
                }
            }
        }
        // The base provider dispatches framework actions such as disable to callbacks like
        // onDisabled.
        super.onReceive(context, intent);
     }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance of this widget is removed; clearing the handler stops the
        // timed step from redrawing a widget that no longer exists.
        handlerChange.removeCallbacksAndMessages(null);
        super.onDisabled(context);
    }

    /**
     * Lee el arreglo de clase {@link MDCamusModule} desde un string y lo convierte en un arreglo.
     *
     * @param list String de cual para convertir en objeto de clase {@link MDCamusModule}
     */
    private ArrayList<MDCamusModule> convertir(String list) {
        // The saved string is JSON objects each followed by a comma, so wrapping it in brackets
        // gives an array, and only its first five entries are read, matching the five saved by
        // findMoreView. An empty string yields null, and malformed JSON is rethrown unchecked.
        if(!list.equals("")){
            try {
                JSONArray arr = new JSONArray("[" + list + "]");
                ArrayList<MDCamusModule> lisItems = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    MDCamusModule module = new MDCamusModule((JSONObject) arr.get(i));
                    lisItems.add(module);
                }
                return lisItems;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else
        {
            return null;
        }
    }

    /**
     * Fetches asynchronously; all drawing happens in the callback, which uses cnt, so cnt must
     * already be set.
     */
    public void findMoreView() {
        MDCamusSDK.findMoreView("http://services.sportsnews.example/services/MDMTMoreViews/masvistas.json", new MDCamusSDK.MDCamusResponseListener() {
                    @Override
                    public void onSucces(MDCamusResponse mdCamusResponse) {
                        if (mdCamusResponse != null) {
                            RemoteViews remoteViews = new RemoteViews(cnt.getPackageName(), R.layout.widget_mas_vistos);
                            // A response whose text contains No connection switches to the offline
                            // frame, whose tap sends RELOAD.
                            if (!mdCamusResponse.getData().toString().contains("No connection")) {
                                // A fetch that is not offline restarts at the first item, even
                                // when it then has fewer than five entries and draws nothing.
                                position = 1;
                                JSONObject obj = (JSONObject) mdCamusResponse.getData();
                                // With fewer than five entries the widget is left as it was, since
                                // the carousel and convertir both assume exactly five.
                                if (obj != null && obj.optJSONArray("data") != null && obj.optJSONArray("data").length() >= 5) {
                                    ArrayList<MDCamusModule> tempArrayCamusModule = new ArrayList<>();
                                    String tempString = "";
                                    for (int i = 0; i < 5; i++) {
                                        JSONObject objTemp = obj.optJSONArray("data").optJSONObject(i);
                                        // Each entry gets a nested content object holding its url
                                        // as slug and its id (0 when missing), added before the
                                        // module is built from it.
                                        JSONObject objData = new JSONObject();
                                        try {
                                            objData.put("slug",objTemp.optString("url",""));
                                            objData.put("id",objTemp.optInt("id",0));
                                            objTemp.put("content",objData);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        MDCamusModule module = new MDCamusModule(objTemp);
                                        tempArrayCamusModule.add(module);
                                    }
                                    arrayCamusModule.clear();
                                    arrayCamusModule = tempArrayCamusModule;
                                    // Se guarda la lista como objetos JSON separados por comas
                                    for (int j = 0; j < tempArrayCamusModule.size(); j++) {
                                        MDCamusModule tempModule = tempArrayCamusModule.get(j);
                                        tempString += tempModule.getmJsonRaw().toString() +",";
                                    }
                                    // Saved with apply, so the write is asynchronous; later arrow
                                    // broadcasts read this string back through convertir.
                                    editor.putString("list",tempString);
                                    editor.apply();
                                    remoteViews.setViewVisibility(R.id.widgetMasVistos, View.VISIBLE);
                                    remoteViews.setViewVisibility(R.id.frameMasTarde, View.GONE);
                                    displayData(arrayCamusModule, remoteViews);
                                }
                            } else {
                                remoteViews.setViewVisibility(R.id.widgetMasVistos, View.GONE);
                                remoteViews.setViewVisibility(R.id.frameMasTarde, View.VISIBLE);
                                remoteViews.setOnClickPendingIntent(R.id.frameMasTarde, getPendingReloadIntent(cnt));
                                AppWidgetManager manager = AppWidgetManager.getInstance(cnt);
                                manager.updateAppWidget(new ComponentName(cnt, WidgetMasVistos.class), remoteViews);
                            }
                        }
                    }
                });
    }

    /**
     * Opens MainActivity brought to the front, passing the id of the item at zero-based index pos
     * under the given action. Every activity intent here uses request code 0 with
     * FLAG_UPDATE_CURRENT, so each draw replaces the previous extras.
     */
    protected PendingIntent getPendingIntent(Context context, String action, Integer pos) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("id", arrayCamusModule.get(pos).getmId());
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * UP and DOWN broadcasts differ in action, so they stay two separate PendingIntents under
     * request code 0, and FLAG_UPDATE_CURRENT refreshes their extras. The pos given is also
     * written and applied to preferences, which persists the value changeNews staged.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, Integer pos, ArrayList<MDCamusModule> arrayCamusList) {
        Intent intent = new Intent(context,this.getClass());
        intent.setAction(action);
        intent.putExtra("pos",pos);
        editor.putInt("pos",pos);
        editor.apply();
        intent.putParcelableArrayListExtra("list", arrayCamusList);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected PendingIntent getPendingReloadIntent(Context context) {
        Intent intent = new Intent(context,this.getClass());
        intent.setAction("RELOAD");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Draws the item at position and pushes the views to every instance of this widget, resetting
     * the rotation first so each draw starts a new five-second wait. The list must hold at least
     * position entries, since the index is position minus one: position 3 shows entry 2 and the
     * counter text 3.
     */
    public void displayData(ArrayList<MDCamusModule> arrayCamusModule, RemoteViews remoteViews) {
        handlerChange.removeCallbacksAndMessages(null);
        handlerChange.postDelayed(runnableChange,5000);
        remoteViews.setTextViewText(R.id.textTitle, arrayCamusModule.get(position - 1).getmTitle());
        remoteViews.setTextViewText(R.id.textNum, String.valueOf(position));
        // Glide loads bitmaps asynchronously and each target pushes the shared views again when
        // its image arrives; the news image is 200 by 200 with center crop, the arrows 64 by 72.
        AppWidgetTarget imageTags = new AppWidgetTarget(cnt,200,200, R.id.imageNews,remoteViews,new ComponentName(cnt, WidgetMasVistos.class));
        AppWidgetTarget ATstart = new AppWidgetTarget(cnt,64,72, R.id.arrowStart,remoteViews,new ComponentName(cnt, WidgetMasVistos.class));
        AppWidgetTarget ATend = new AppWidgetTarget(cnt,64,72, R.id.arrowEnd,remoteViews,new ComponentName(cnt, WidgetMasVistos.class));

        Glide.with(cnt).asBitmap().load(arrayCamusModule.get(position-1).getmImageMasVistos()).apply(RequestOptions.centerCropTransform()).into(imageTags);
        Glide.with(cnt).asBitmap().load(R.drawable.baseline_chevron_left_black_36).into(ATstart);
        Glide.with(cnt).asBitmap().load(R.drawable.baseline_chevron_right_black_36).into(ATend);

        // The card opens the current item. Each arrow carries the current position, though the
        // arrow path reads position from preferences instead.
        remoteViews.setOnClickPendingIntent(R.id.widgetMasVistos, getPendingIntent(cnt, "1", position - 1));
        remoteViews.setOnClickPendingIntent(R.id.arrowEnd, getPendingSelfIntent(cnt,ACTION_UP, position, arrayCamusModule));
        remoteViews.setOnClickPendingIntent(R.id.arrowStart, getPendingSelfIntent(cnt,ACTION_DOWN, position, arrayCamusModule));

        AppWidgetManager manager = AppWidgetManager.getInstance(cnt);
        manager.updateAppWidget(new ComponentName(cnt, WidgetMasVistos.class), remoteViews);
    }

    /**
     * Steps position through 1..5 with wrap-around: UP from 4 gives 5 and from 5 gives 1, while
     * DOWN from 2 gives 1 and from 1 gives 5. The new value is only staged in the editor, not
     * applied.
     */
    public void changeNews(Boolean isUp) {
        if (isUp) {
            String.valueOf(position);
            if (position < 5) {
                position = position + 1;
            } else {
                position = 1;
            }
            editor.putInt("pos",position);
        } else {
            if (position > 1) {
                position = position - 1;
            } else {
                position = 5;
            }
            editor.putInt("pos",position);
        }
    }

    private static final String ACTION_UP = "ACTION_UP";
    private static final String ACTION_DOWN = "ACTION_DOWN";
    /**
     * Runs on the main thread with the fields of the instance that posted it. It refetches when no
     * list is loaded; otherwise it advances one step and redraws. That redraw posts the next run,
     * so the carousel rotates every five seconds until the handler is cleared.
     */
    private final Runnable runnableChange = new Runnable() {
        @Override
        public void run() {
            if (arrayCamusModule == null){
                findMoreView();
            } else {
                changeNews(true);
                RemoteViews remoteViews = new RemoteViews(cnt.getPackageName(), R.layout.widget_mas_vistos);
                displayData(arrayCamusModule,remoteViews);
            }
        }
    };
}
