/*
 * Collects the click bindings of a RemoteViews, mapping view id to PendingIntent, and applies them
 * to another layout by on-screen overlap. getClickCount reads the RemoteViews actions through
 * reflection once and caches the resulting map in clickIntents. applyClickIntents then finds each
 * bound view in a source tree and turns it into absolute bounds. assignClickIntents walks the
 * target tree and gives each TextView or ImageView the intent whose bounds cover it most.
 * getAbsoluteBounds supplies coordinates for both trees, so both must already be laid out.
 */
package app.core;

import android.app.PendingIntent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ClickIntentMapper 
{
    /**
     * The source widget whose actions are scanned; when null, no click intents are found.
     */
    public final RemoteViews views;
    /**
     * Built lazily by getClickCount: null means not yet computed, an empty map means computed with
     * no clicks. Keys are view ids and values are PendingIntents.
     */
    public HashMap clickIntents;
    /**
     * Replaced by the reflected action list on the first getClickCount; it stays the initial empty
     * list if that reflection throws.
     */
    public ArrayList actions = new ArrayList();  

    /**
     * Builds clickIntents on the first call and returns its size; later calls return the cached
     * size without rescanning.
     */
    public final int getClickCount()
    {
        if (clickIntents == null)
        {
            HashMap map = new HashMap();
            if (views != null)
            {
                try
                {
                    this.actions = RemoteViewsReflect.getActions(views);
                }
                catch (Exception e)
                {
                }
                if (actions != null && actions.size() > 0)
                {
                    Object action;
                    boolean isReflectClick;
                    boolean isInflClick;
                    int viewId;
                    PendingIntent pi;
                    RemoteViews.RemoteResponse response;
                    // When two actions target the same view id, the later one in the list replaces
                    // the earlier mapping.
                    for (Iterator iterator = actions.iterator(); iterator.hasNext();)
                    {
                        action = iterator.next();
                        // Each action is tested against two reflected action classes; a class that
                        // could not be resolved is null and its branch is skipped.
                        isReflectClick = RemoteViewAccessor.reflectionClass != null && RemoteViewAccessor.reflectionClass.isInstance(action);
                        if (isReflectClick)
                        {
                            viewId = RemoteViewAccessor.getViewId(action);
                            pi = RemoteViewAccessor.getPendingIntent(action);
                            map.put(Integer.valueOf(viewId), pi);
                        }
                        else 
                        {
                        	isInflClick = RemoteResponseCompat.responseClass != null && RemoteResponseCompat.responseClass.isInstance(action);
                            if(isInflClick)
                            {
                                viewId = RemoteResponseCompat.getViewId(action);
                                response = RemoteResponseCompat.getResponse(action);
                                // An action with viewId -1, a missing response, or a response
                                // without a PendingIntent adds nothing.
                                if(response != null && viewId != -1)
                                {
                                    pi = PendingIntentAccessor.getPendingIntent(response);
                                    if(pi != null) map.put(Integer.valueOf(viewId), pi);
                                }
                            }
                        }
                    }
                }
            }
            // Stored even when empty, so a widget without clicks is not rescanned on the next
            // call.
            clickIntents = map;
        }
        return clickIntents.size();
    }

    /**
     * Adds each ancestor's left and top to the view's own frame, giving coordinates relative to
     * the topmost ViewGroup. Example: a view at left 10, top 5 inside a parent at absolute left
     * 20, top 30 gives left 30, top 35, with width and height unchanged.
     */
    public static Rect getAbsoluteBounds(View view)
    {
        Rect rect = new Rect();
        rect.top = view.getTop();
        rect.left = view.getLeft();
        rect.right = view.getRight();
        rect.bottom = view.getBottom();
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup)
        {
            Rect parentRect = getAbsoluteBounds((ViewGroup) parent);
            rect.top += parentRect.top;
            rect.left += parentRect.left;
            rect.right += parentRect.left;
            rect.bottom += parentRect.top;
        }
        return rect;
    }

    /**
     * Recurses into nested groups and binds only leaf TextView and ImageView children; other leaf
     * views get no intent. The binding uses view.getId(), so target views need ids.
     */
    public static void assignClickIntents(RemoteViews views, ViewGroup group, ArrayList<BoundsIntentPair> actions)
    {
        int i = group.getChildCount();
        Rect hit = new Rect();
        group.getHitRect(hit);
        for(int k = 0; k < i; k++)
        {
            View view = group.getChildAt(k);
            if(view instanceof ViewGroup)
            {
                assignClickIntents(views, (ViewGroup) view, actions);
            }
            else if((view instanceof TextView) || (view instanceof ImageView))
            {
                // Pick the intent whose bounds overlap this view the most
                Rect rect = getAbsoluteBounds(view);
                Iterator iterator = actions.iterator();
                BoundsIntentPair pairFinal = null;
                int intersectArea = 0;
                BoundsIntentPair pair;
                Rect pairRect;
                Rect intersect;
                int sectArea;
                while(iterator.hasNext())
                {
                    pair = (BoundsIntentPair) iterator.next();
                    pairRect = pair.bounds;

                    intersect = new Rect();
                    intersect.left = Math.max(rect.left, pairRect.left);
                    intersect.top = Math.max(rect.top, pairRect.top);
                    intersect.right = Math.min(rect.right, pairRect.right);
                    intersect.bottom = Math.min(rect.bottom, pairRect.bottom);

                    // Rectangles that do not overlap, or only touch at an edge, score area 0.
                    // Example: view (0,0,100,50) and pair (50,20,200,80) intersect in
                    // (50,20,100,50), area 50 × 30 = 1500.
                    if ((intersect.left < intersect.right) && (intersect.top < intersect.bottom))
                    {
                        int width = intersect.right - intersect.left;
                        int height = intersect.bottom - intersect.top;
                        sectArea = width * height;
                    }
                    else
                    {
                        sectArea = 0;
                    }

                    // The strict comparison keeps the first pair on ties and never picks a pair
                    // with zero overlap.
                    if(sectArea > intersectArea)
                    {
                        intersectArea = sectArea;
                        pairFinal = pair;
                    }              
                }
                if(pairFinal != null) views.setOnClickPendingIntent(view.getId(), pairFinal.pendingIntent);
            }
        }
    }

    /**
     * view is the tree whose leaf views receive intents, and root is the tree that holds the
     * original ids. Nothing happens when there are no click intents or view is not a ViewGroup.
     */
    public final void applyClickIntents(RemoteViews views, View view, View root)
    {
        if(getClickCount() > 0)
        {
            // Populate checked actions with absolute bounds
            Iterator iterator = clickIntents.entrySet().iterator();
            ArrayList<BoundsIntentPair> array = new ArrayList<>();
            while(iterator.hasNext())
            {
                Map.Entry<Integer, PendingIntent> entry = (Map.Entry<Integer, PendingIntent>) iterator.next();
                int key = entry.getKey().intValue();
                PendingIntent pendingIntent = entry.getValue();

                // Ids not found under root are dropped, so their intents are not reassigned.
                View viewFinal = root.findViewById(key);
                if(viewFinal != null)
                {
                    Rect bounds = getAbsoluteBounds(viewFinal);
                    array.add(new BoundsIntentPair(bounds, pendingIntent));
                }
            }

            if(view instanceof ViewGroup)
            {
                ViewGroup viewGroup = (ViewGroup) view;
                assignClickIntents(views, viewGroup, array);
            }
        }    		
    }

    public ClickIntentMapper(RemoteViews views)
    {
        this.views = views;
    }
}
