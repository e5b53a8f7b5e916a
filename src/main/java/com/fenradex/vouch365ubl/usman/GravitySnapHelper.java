package com.fenradex.vouch365ubl.usman;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * With Gravity.START on a horizontal LinearLayoutManager, settles the list with an item's start
 * edge at the list's start; any other gravity or layout keeps LinearSnapHelper's centring.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    private final boolean snapLastItem;

    /**
     * @param snapLastItem when false, a list scrolled to show its last item whole is left there
     * @param listener     unused; callers pass null
     */
    public GravitySnapHelper(int gravity, boolean snapLastItem, Object listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
    }

    private boolean snapsToStart(RecyclerView.LayoutManager layoutManager) {
        return gravity == Gravity.START && layoutManager instanceof LinearLayoutManager
                && layoutManager.canScrollHorizontally();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!snapsToStart(layoutManager)) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapsToStart(layoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION
                || (!snapLastItem && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1)) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // The first item wins while at least half of it shows; otherwise the one after it.
        int shown = helper.getDecoratedEnd(firstView) - helper.getStartAfterPadding();
        if (shown * 2 >= helper.getDecoratedMeasurement(firstView)) {
            return firstView;
        }
        return manager.findViewByPosition(first + 1);
    }
}
