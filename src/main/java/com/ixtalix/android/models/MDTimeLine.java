/*
 * Renders a football match timeline into an off-screen bitmap and maps taps on it back to match
 * events. The constructor splits the team list into home and away goals, substitutions and cards,
 * then calls drawTimeLine, which draws the two half bars and hands each event to drawEvent.
 * drawEvent turns the event's capped minute into an x position, picks a near or far row above
 * (home) or below (away) the bar, and records the minute in mPositions. onClickWithCoordinates
 * reuses the same minute scale and mPositions to find events near a tapped x, so it finds nothing
 * until drawing has run.
 */
package com.ixtalix.android.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixtalix.android.R;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDTeamEventMatchDataWidget;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDTeamMatchWidget;

import java.util.ArrayList;

public class MDTimeLine {

    private int mWidth;
    private int mHeight;
    private Bitmap mTimeLineBitmap;
    /**
     * Left padding in pixels for the minute scale; drawEvent doubles it as the x offset of
     * second-half events.
     */
    private int mMarginBegin = 5;
    private int mMarginEnd;
    /**
     * Pixels per minute, recomputed by both drawEvent and onClickWithCoordinates from mWidth; both
     * must use the same formula for taps to line up with icons.
     */
    private float fTime;
    private Canvas mCanvas;
    private MDTeamMatchWidget mHome;
    private MDTeamMatchWidget mAway;
    private ArrayList mHomeGoals = new ArrayList<>();
    private ArrayList mAwayGoals = new ArrayList<>();
    private ArrayList mHomeCards = new ArrayList<>();
    private ArrayList mAwayCards = new ArrayList<>();
    private ArrayList mHomeChanges = new ArrayList<>();
    private ArrayList mAwayChanges = new ArrayList<>();
    /**
     * Capped minute of every event drawn, in draw order, one entry per event of either team.
     * drawEvent reads it to choose a row and onClickWithCoordinates to hit-test. Nothing ever
     * clears it.
     */
    private ArrayList<Integer> mPositions = new ArrayList<>();
    private Context mContext;

    /**
     * Nothing is allocated or drawn unless both sizes are positive, and obtenerGrafica then
     * returns null. With pData null the bitmap is created but left blank and mContext stays unset.
     */
    public MDTimeLine(int pHeight, int pWidth, ArrayList<MDTeamMatchWidget> pData, Context pContext) {

        if (pHeight > 0 && pWidth > 0) {
            if (pWidth <= 0)
                pWidth = 100;
            try {
                mWidth = pWidth;
                mHeight = (pHeight > 0) ? pHeight : 100;

                Bitmap oBitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);

                mTimeLineBitmap = Bitmap.createBitmap(oBitmap.getWidth(), oBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (pData != null) {
                    for (int i = 0; i < pData.size(); i++) {
                        // Sides are matched by the exact strings "Home" and "Away"; other values
                        // are ignored, and a later entry with the same side replaces an earlier
                        // one.
                        if (pData.get(i).getmTeamSide().equals("Home")) {
                            mHome = new MDTeamMatchWidget(pData.get(i).getmJsonRaw());
                        } else if (pData.get(i).getmTeamSide().equals("Away")) {
                            mAway = new MDTeamMatchWidget(pData.get(i).getmJsonRaw());
                        }
                    }

                    // A missing team or list becomes an empty list, so the drawing and tap loops
                    // can iterate without null checks.
                    mHomeGoals = (mHome != null && mHome.getmTeamGoals() != null) ? mHome.getmTeamGoals() : new ArrayList<>();
                    mAwayGoals = (mAway != null && mAway.getmTeamGoals() != null) ? mAway.getmTeamGoals() : new ArrayList<>();
                    mHomeCards = (mHome != null && mHome.getmTeamCards() != null) ? mHome.getmTeamCards() : new ArrayList<>();
                    mAwayCards = (mAway != null && mAway.getmTeamCards() != null) ? mAway.getmTeamCards() : new ArrayList<>();
                    mHomeChanges = (mHome != null && mHome.getmTeamSubstitutions() != null) ? mHome.getmTeamSubstitutions() : new ArrayList<>();
                    mAwayChanges = (mAway != null && mAway.getmTeamSubstitutions() != null) ? mAway.getmTeamSubstitutions() : new ArrayList<>();

                    // Must be set before drawTimeLine, since drawEvent decodes drawables through
                    // it.
                    mContext = pContext;

                    drawTimeLine();
                }
            } catch (OutOfMemoryError oome) {
                // An OutOfMemoryError is only logged, so the bitmap may then be null or only
                // partly drawn.
                Log.e("Hubo un error----->", " error");
            }
        }
    }

    /**
     * Each call wraps the shared bitmap in a fresh Canvas, so strokes accumulate. Because
     * mPositions keeps minutes from earlier calls, a second call after the constructor puts every
     * icon in the far rows.
     */
    public void drawTimeLine() {

        // draw line home
        mCanvas = new Canvas(mTimeLineBitmap);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x606060);
        paint.setStrokeWidth(10);
        paint.setColor(Color.argb(255, 1, 1, 1));

        // Example for a 1000×400 bitmap: the home bar runs along y=225 from x=5 to 475 with a tick
        // at x=0 spanning y 200 to 250. The away bar runs from x=490 to 995 with a tick at the
        // right edge.
        mCanvas.drawLine(0, mHeight / 2, 0, mHeight / 2 + 50, paint);
        mCanvas.drawLine(mMarginBegin, mHeight / 2 + 25, mWidth / 2 - 25, mHeight / 2 + 25, paint);

        // draw line away

        mCanvas.drawLine(mWidth, mHeight / 2, mWidth, mHeight / 2 + 50, paint);
        mCanvas.drawLine(mWidth / 2 - 10, mHeight / 2 + 25, mWidth - mMarginBegin, mHeight / 2 + 25, paint);

        // Order matters. Each drawEvent records its minute, so the first event at a minute takes
        // the near row and every later one the far row. Goals therefore beat substitutions, which
        // beat cards.
        if (mHomeGoals != null) {
            for (int i = 0; i < mHomeGoals.size(); i++) {
                drawEvent(((MDTeamEventMatchDataWidget) mHomeGoals.get(i)), true, false, R.drawable.mtbalon20);
            }
        }

        if (mAwayGoals != null) {
            for (int i = 0; i < mAwayGoals.size(); i++) {
                drawEvent(((MDTeamEventMatchDataWidget) mAwayGoals.get(i)), false, false, R.drawable.mtbalon20);
            }
        }

        if (mHomeChanges != null) {
            for (int i = 0; i < mHomeChanges.size(); i++) {
                drawEvent(((MDTeamEventMatchDataWidget) mHomeChanges.get(i)), true, false, R.drawable.mtflechaspq20);
            }
        }

        if (mAwayChanges != null) {
            for (int i = 0; i < mAwayChanges.size(); i++) {
                drawEvent(((MDTeamEventMatchDataWidget) mAwayChanges.get(i)), false, false, R.drawable.mtflechaspq20);
            }
        }

        if (mHomeCards != null) {
            for (int i = 0; i < mHomeCards.size(); i++) {
                // isCard lets drawEvent swap this icon for the red-card one by card type; goals
                // and substitutions pass false.
                drawEvent(((MDTeamEventMatchDataWidget) mHomeCards.get(i)), true, true, R.drawable.mtamarilla20);
            }
        }

        if (mAwayCards != null) {
            for (int i = 0; i < mAwayCards.size(); i++) {
                drawEvent(((MDTeamEventMatchDataWidget) mAwayCards.get(i)), false, true, R.drawable.mtamarilla20);
            }
        }
    }

    /**
     * Returns every event whose capped minute equals a recorded minute within three minutes of the
     * tapped x, with setmIsHomeTeam set on each from the list it came from. The list is empty when
     * nothing is near.
     */
    public ArrayList<MDTeamEventMatchDataWidget> onClickWithCoordinates(int x, int y) {

        ArrayList<MDTeamEventMatchDataWidget> mListClick = new ArrayList<>();
        mMarginEnd = mWidth / 2 - 2;
        // integer division, matching the scale used in drawEvent
        fTime = (mMarginEnd - mMarginBegin) / 45;
        // Example: width 1000 gives fTime 10, so x=705 gives position 70, matching recorded
        // minutes 67 to 73. The second-half offset is not subtracted; at fTime 10 it shifts by one
        // minute. Below a width of 104, fTime is 0 and the quotient is infinite or NaN, which the
        // cast turns into an extreme int or 0.
        int position = (int) ((x - mMarginBegin) / fTime);

        // mPositions repeats a minute once per event drawn there, so the same minute can be
        // processed several times; the contains checks keep an event from being added twice.
        for (int i : mPositions) {

            // For each matching minute all six lists are scanned in the order home goals, away
            // goals, home and away substitutions, then home and away cards, so one tap can return
            // events of both teams.
            if (position <= i + 3 && position >= i - 3) {
                // busco gol
                for (int j = 0; j < mHomeGoals.size(); j++) {
                    int time = ((MDTeamEventMatchDataWidget) mHomeGoals.get(j)).getmEventTime();
                    if (((MDTeamEventMatchDataWidget) mHomeGoals.get(j)).getmEventPeriodString().equals("FirstHalf")) {

                        // Same capping as drawEvent, so the recomputed minute equals the stored
                        // one.
                        time = (((MDTeamEventMatchDataWidget) mHomeGoals.get(j)).getmEventTime() >= 45) ? 45 : ((MDTeamEventMatchDataWidget) mHomeGoals.get(j)).getmEventTime();
                    }
                    // Second-half minutes above 90 are capped as in drawEvent, and other periods
                    // are compared uncapped.
                    time = (time > 90 && ((MDTeamEventMatchDataWidget) mHomeGoals.get(j)).getmEventPeriodString().equals("SecondHalf")) ? 90 : time;
                    if (i == time) {
                        ((MDTeamEventMatchDataWidget) mHomeGoals.get(j)).setmIsHomeTeam(true);
                        if (!mListClick.contains(mHomeGoals.get(j)))
                            mListClick.add((((MDTeamEventMatchDataWidget) mHomeGoals.get(j))));
                    }
                }

                for (int j = 0; j < mAwayGoals.size(); j++) {
                    int time = ((MDTeamEventMatchDataWidget) mAwayGoals.get(j)).getmEventTime();
                    if (((MDTeamEventMatchDataWidget) mAwayGoals.get(j)).getmEventPeriodString().equals("FirstHalf")) {

                        time = (((MDTeamEventMatchDataWidget) mAwayGoals.get(j)).getmEventTime() >= 45) ? 45 : ((MDTeamEventMatchDataWidget) mAwayGoals.get(j)).getmEventTime();
                    }
                    time = (time > 90 && ((MDTeamEventMatchDataWidget) mAwayGoals.get(j)).getmEventPeriodString().equals("SecondHalf")) ? 90 : time;
                    if (i == time) {
                        ((MDTeamEventMatchDataWidget) mAwayGoals.get(j)).setmIsHomeTeam(false);
                        if (!mListClick.contains(mAwayGoals.get(j)))
                            mListClick.add(((MDTeamEventMatchDataWidget) mAwayGoals.get(j)));
                    }
                }

                for (int j = 0; j < mHomeChanges.size(); j++) {
                    int time = ((MDTeamEventMatchDataWidget) mHomeChanges.get(j)).getmEventTime();
                    if (((MDTeamEventMatchDataWidget) mHomeChanges.get(j)).getmEventPeriodString().equals("FirstHalf")) {
                        time = (((MDTeamEventMatchDataWidget) mHomeChanges.get(j)).getmEventTime() >= 45) ? 45 : ((MDTeamEventMatchDataWidget) mHomeChanges.get(j)).getmEventTime();
                    }
                    time = (time > 90 && ((MDTeamEventMatchDataWidget) mHomeChanges.get(j)).getmEventPeriodString().equals("SecondHalf")) ? 90 : time;
                    if (i == time) {
                        ((MDTeamEventMatchDataWidget) mHomeChanges.get(j)).setmIsHomeTeam(true);
                        if (!mListClick.contains(mHomeChanges.get(j)))
                            mListClick.add((((MDTeamEventMatchDataWidget) mHomeChanges.get(j))));
                    }
                }

                for (int j = 0; j < mAwayChanges.size(); j++) {
                    int time = ((MDTeamEventMatchDataWidget) mAwayChanges.get(j)).getmEventTime();
                    if (((MDTeamEventMatchDataWidget) mAwayChanges.get(j)).getmEventPeriodString().equals("FirstHalf")) {
                        time = (((MDTeamEventMatchDataWidget) mAwayChanges.get(j)).getmEventTime() >= 45) ? 45 : ((MDTeamEventMatchDataWidget) mAwayChanges.get(j)).getmEventTime();
                    }
                    time = (time > 90 && ((MDTeamEventMatchDataWidget) mAwayChanges.get(j)).getmEventPeriodString().equals("SecondHalf")) ? 90 : time;
                    if (i == time) {
                        ((MDTeamEventMatchDataWidget) mAwayChanges.get(j)).setmIsHomeTeam(false);
                        if (!mListClick.contains(mAwayChanges.get(j)))
                           mListClick.add((((MDTeamEventMatchDataWidget) mAwayChanges.get(j))));
                    }
                }

                for (int j = 0; j < mHomeCards.size(); j++) {
                    int time = ((MDTeamEventMatchDataWidget) mHomeCards.get(j)).getmEventTime();
                    if (((MDTeamEventMatchDataWidget) mHomeCards.get(j)).getmEventPeriodString().equals("FirstHalf")) {
                        time = (((MDTeamEventMatchDataWidget) mHomeCards.get(j)).getmEventTime() >= 45) ? 45 : ((MDTeamEventMatchDataWidget) mHomeCards.get(j)).getmEventTime();
                    }
                    time = (time > 90 && ((MDTeamEventMatchDataWidget) mHomeCards.get(j)).getmEventPeriodString().equals("SecondHalf")) ? 90 : time;
                    if (i == time) {
                        ((MDTeamEventMatchDataWidget) mHomeCards.get(j)).setmIsHomeTeam(true);
                        if(!mListClick.contains( mHomeCards.get(j)))
                            mListClick.add((((MDTeamEventMatchDataWidget) mHomeCards.get(j))));
                    }
                }

                for (int j = 0; j < mAwayCards.size(); j++) {
                    int time = ((MDTeamEventMatchDataWidget) mAwayCards.get(j)).getmEventTime();
                    if (((MDTeamEventMatchDataWidget) mAwayCards.get(j)).getmEventPeriodString().equals("FirstHalf")) {
                        time = (((MDTeamEventMatchDataWidget) mAwayCards.get(j)).getmEventTime() >= 45) ? 45 : ((MDTeamEventMatchDataWidget) mAwayCards.get(j)).getmEventTime();
                    }
                    time = (time > 90 && ((MDTeamEventMatchDataWidget) mAwayCards.get(j)).getmEventPeriodString().equals("SecondHalf")) ? 90 : time;
                    if (i == time) {
                        ((MDTeamEventMatchDataWidget) mAwayCards.get(j)).setmIsHomeTeam(false);
                        if(!mListClick.contains( mAwayCards.get(j)))
                            mListClick.add((((MDTeamEventMatchDataWidget) mAwayCards.get(j))));
                    }
                }
                Log.e("coordinate pos", " " + position + " " + i);
            }

        }

        return mListClick;
    }

    /**
     * Draws one event icon and records its minute. mContext must be set, and drawTimeLine must
     * have created mCanvas, before this runs.
     */
    public void drawEvent(MDTeamEventMatchDataWidget oGoal, boolean isHome, boolean isCard, int pImg) {

        int iTime = oGoal.getmEventTime();
        mMarginEnd = mWidth / 2 - 2;
        // Integer division: width 1000 gives mMarginEnd 498 and (498-5)/45 = 10 pixels per minute,
        // with the fraction dropped.
        fTime = (mMarginEnd - mMarginBegin) / 45;
        int periodOffset = 0;
        boolean minuteTaken = false;
        // Minutes are capped per half, so stoppage-time events stack at 45 or 90. Periods other
        // than these two keep their raw minute and get no offset.
        if (oGoal.getmEventPeriodString().equals("FirstHalf")) {
            Log.e("first", "FirstHalf");
            periodOffset = 0;
            iTime = (oGoal.getmEventTime() > 45) ? 45 : oGoal.getmEventTime();

        } else if (oGoal.getmEventPeriodString().equals("SecondHalf")) {
            periodOffset = mMarginBegin * 2;
            iTime = (oGoal.getmEventTime() > 90) ? 90 : oGoal.getmEventTime();
            Log.e("second", "SecondHalf");
        }

        // A minute counts as taken if any earlier event of either team or kind was recorded at it;
        // the current event is added only after this check.
        for (int j = 0; j < mPositions.size(); j++) {
            if (mPositions.get(j) == iTime) {
                minuteTaken = true;
            }
        }

        mPositions.add(iTime);

            // Any card whose type is not exactly "Yellow" gets the red-card icon.
            pImg = (isCard && !oGoal.getmEventCardType().equals("Yellow")) ? R.drawable.mtroja20 : pImg;



        Bitmap iconBitmap = BitmapFactory.decodeResource(mContext.getResources(), pImg);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        // Icons are scaled to 15 dp square, for example 30×30 pixels at density 2.0.
        int width = (int) (15 * dm.density);
        int height = (int) (15 * dm.density);
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, width, height, true);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        float vPos;

        // Away icons sit below the bar and home icons above it. With height 400, an away icon's
        // top edge is at 250, or 300 when the minute is taken, and a home icon's is at 150, or
        // 110.
        if (!isHome) {
            vPos = (minuteTaken ? mHeight / 2 + 100.0f : mHeight / 2 + 50.0f);
        } else {

            vPos = (minuteTaken ? mHeight / 2 - 90.0f : mHeight / 2 - 50.0f);

        }

        // Example: with fTime 10, a first-half minute 30 puts the icon's left edge at x=295 and a
        // second-half minute 70 at x=705.
        mCanvas.drawBitmap(iconBitmap, (iTime * fTime) + periodOffset - 5.0f, vPos, paint);
    }

    /**
     * Returns null when the constructor got a non-positive size or ran out of memory while
     * allocating the bitmap.
     */
    public Bitmap obtenerGrafica() {
        return mTimeLineBitmap;
    }

}
