/*
 * Renders a RemoteViews widget off-screen into a bitmap and returns new RemoteViews that show that
 * bitmap, with click intents optionally remapped by position. renderBitmapViews drives the flow:
 * it inflates the source through inflateLayout, captures the drawing cache and swaps the bitmap
 * for that id in bitmapCache. If clicks are on, it re-inflates the result and hands both trees to
 * ClickIntentMapper. inflateLayout reads size dimensions once per instance under a lock, computes
 * a content width once and caches it in sizeCache, then applies the widget's actions and measures
 * the tree to that width.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class WidgetRenderer 
{
    /**
     * Maps a caller-supplied bitmap id to the last bitmap rendered for it; access is synchronized
     * on the map itself.
     */
    public final HashMap bitmapCache = new HashMap();
    /**
     * Resolved once by inflateLayout under the lock on this renderer; 0 here means not yet
     * resolved.
     */
    public int screenWidth;
    public int landscapeSize;
    public int portraitSize;
    public boolean initialized = false;
    /**
     * count holds the computed content width in pixels; 0 or less means not yet computed. The same
     * value serves portrait and landscape renders.
     */
    public final Counter sizeCache = new Counter();
    /**
     * Subtracted once on each side of screenWidth in the last width case.
     */
    public int horizontalPadding; 

    /**
     * Resolves a named dimension to whole pixels, trying the remote package's resources first and
     * then this app's own. Example: 12.6 pixels rounds to 13. If neither lookup finds the name,
     * getDimension(0) throws Resources.NotFoundException to the caller.
     */
    public static int readDimension(Context localContext, Context remoteContext, String formatted)
    {
        if (remoteContext != null)
        {
            int resId = remoteContext.getResources().getIdentifier(formatted, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            // An unresolved id or a failing getDimension falls through to the local lookup.
            if (resId != 0)
            {
                try
                {
                    return Math.round(remoteContext.getResources().getDimension(resId));
                }
                catch (Exception e)
                {
                }
            }
        }

        String dimenType = StringDecryptor.decrypt("", "");
        String packageName = ProcessHost.getInstance().getPackageName();
        int localId = localContext.getResources().getIdentifier(formatted, dimenType, packageName);
        return Math.round(localContext.getResources().getDimension(localId));
    }

    /**
     * Asks the reflected single-line flag first. If that reflection throws, the view counts as
     * single-line unless its input type has the multi-line flag.
     */
    public static boolean isSingleLineInput(TextView textView)
    {
        boolean singleLine;
        try
        {
            singleLine = SingleLineRef.isSingleLine(textView);
        }
        catch (Exception e)
        {
            singleLine = (textView.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0;
        }
        return singleLine;
    }

    /**
     * Recurses through nested ViewGroups and limits every single-line TextView to one displayed
     * line.
     */
    public static void limitTextLines(ViewGroup viewHierarchy)
    {
        int childCount = viewHierarchy.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = viewHierarchy.getChildAt(i);
            if ((child instanceof TextView))
            {
                TextView textView = (TextView) child;   
                if (isSingleLineInput(textView))
                {
                    // allow wrapping, then cap to a single line
                    textView.setSingleLine(false);
                    textView.setMaxLines(1);
                }      
            }
            else
            {
                if (child instanceof ViewGroup)
                {
                    limitTextLines((ViewGroup) child);
                }
            }
        }    
    }

    /**
     * Inflates views into a detached FrameLayout. The width comes from the cached content width
     * and the height from the size for the given orientation. It then applies the RemoteViews
     * actions and lays out the tree. Returns null only when views is null.
     */
    public final FrameLayout inflateLayout(Context context, RemoteViews views, boolean isLandscape)
    {
        if(views == null) return null;
        Context localContext = ProcessHost.getInstance().context;
        Context remoteContext;
        // Sizes are resolved once per instance; the lock keeps two first calls from resolving them
        // at the same time.
        synchronized(this)
        {
            if(!initialized)
            {
                // Set before the reads, so an exception below does not cause a retry on the next
                // call.
                initialized = true;
                if(screenWidth == 0)
                {
                    try
                    {
                        remoteContext = localContext.createPackageContext(StringDecryptor.decrypt("", ""), Context.CONTEXT_IGNORE_SECURITY);
                    }
                    catch(PackageManager.NameNotFoundException e)
                    {
                        // Without the remote package, readDimension uses local resources only.
                        remoteContext = null;
                    }

                    horizontalPadding = readDimension(localContext, remoteContext, StringDecryptor.decrypt("", ""));

                    screenWidth = readDimension(localContext, remoteContext, StringDecryptor.decrypt("", ""));
                    // A zero or negative dimension falls back to the display's pixel width.
                    if(screenWidth <= 0)
                    {
                        DisplayMetrics displayMetrics = localContext.getResources().getDisplayMetrics();
                        screenWidth = displayMetrics.widthPixels;
                    }

                    portraitSize = readDimension(localContext, remoteContext, StringDecryptor.decrypt("", ""));
                    landscapeSize = readDimension(localContext, remoteContext, StringDecryptor.decrypt("", ""));
                }
            }
        }	

        int height;
        if(isLandscape)
        {
            height = landscapeSize;
        }
        else
        {
            height = portraitSize;
        }

        int layoutWidth;
        // A width cached by an earlier call takes precedence over all the measuring below,
        // whatever the orientation.
        if(sizeCache.count > 0)
        {
            layoutWidth = sizeCache.count;
        }
        else
        {
            layoutWidth = screenWidth;
            // Inflates a layout from another package, measures it at screen width and takes the
            // inner width of a chosen child as the content width; any exception keeps screenWidth.
            if(DeviceInfo.isHyperOsDisplay())
            {
                // Measure the host's layout to find the width left for the content
                try
                {
                    Context hostContext = localContext.createPackageContext(
                            StringDecryptor.decrypt("", ""),
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    Resources resources = hostContext.getResources();
                    int id2 = resources.getIdentifier(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    if(id2 != 0)
                    {
                        ViewGroup hostLayout;
                        try 
                        {
                            LayoutInflater inflater2 = LayoutInflater.from(hostContext);
                            hostLayout = (ViewGroup) inflater2.inflate(id2, null);
                        }
                        catch(Throwable e)
                        {
                            // If the host layout cannot be inflated, an empty FrameLayout stands
                            // in. It has no children, so layoutWidth stays screenWidth.
                            hostLayout = new FrameLayout(hostContext);
                        }
                        // Lays out, measures with AT_MOST bounds, then lays out again, so the
                        // child positions read below reflect the measured sizes.
                        hostLayout.layout(0, 0, screenWidth, height);
                        hostLayout.measure(
                                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                        hostLayout.layout(0, 0, screenWidth, height);
                        int id3 = resources.getIdentifier(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                        View view = null;
                        // With no named container, the first LinearLayout child is used; if there
                        // is none, the width stays screenWidth.
                        if(id3 == 0)
                        {
                            int childCount = hostLayout.getChildCount();
                            boolean hasLinear = false;
                            for(int i2 = 0; i2 < childCount; i2++)
                            {
                                view = hostLayout.getChildAt(i2);
                                if(LinearLayout.class.isInstance(view))
                                {
                                    hasLinear = true;
                                    break;
                                }
                            }
                            if(hasLinear)
                            {
                                // Example: screenWidth 1080, child left 40 and paddings 16 and 16
                                // give 1080 − 40 − 16 − 16 = 1008.
                                layoutWidth = screenWidth - view.getLeft() - view.getPaddingLeft();
                                layoutWidth -= view.getPaddingRight();
                            }
                        }
                        else
                        {
                            view = hostLayout.findViewById(id3);
                            int right = view.getPaddingLeft();
                            layoutWidth = screenWidth - view.getLeft() - right - view.getPaddingRight();
                        }
                    }
                }
                catch(Exception e)
                {
                }
            }
            else
            {
                // 10 dp in pixels for the current density; at density 3.0 that is 30.
                int margin10Dp = Math.round(TypedValue.applyDimension(1, 10, localContext
                                .getResources().getDisplayMetrics()));
                ReflectiveMethodCaller getInt = SystemPropsHook.getIntField;
                // Reads an integer system property through a reflected getter, with a default of
                // 0. A missing getter counts as -1, so only a positive value selects this branch.
                if((getInt != null ? ((Integer) getInt.invoke(new Object[] {StringDecryptor.decrypt("", ""), 0})).intValue() : -1) > 0)
                {
                    // Example: screenWidth 1080 with a 30-pixel margin gives 1080 − 60 = 1020,
                    // which is used unless a host frame below narrows it.
                    int reducedWidth = screenWidth - (2 * margin10Dp);
                    layoutWidth = reducedWidth; 
                    try 
                    {
                        Context hostContext;
                        hostContext = localContext.createPackageContext(StringDecryptor.decrypt("", ""), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                        Resources resources = hostContext.getResources();
                        int id = resources.getIdentifier(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                        ViewGroup hostLayout;
                        if(id != 0)
                        {
                            try 
                            {
                                LayoutInflater inflater = LayoutInflater.from(hostContext);
                                hostLayout = (ViewGroup) inflater.inflate(id, null);
                            }
                            catch(Throwable e)
                            {
                                hostLayout = new FrameLayout(hostContext);
                            }
                            int containerId = resources.getIdentifier(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                            if(containerId != 0)
                            {
                                View container = hostLayout.findViewById(containerId);
                                if(container != null && container instanceof ViewGroup)
                                {
                                    View spacer = new View(hostContext);
                                    ((ViewGroup) container).addView(spacer);
                                }
                            }
                            else
                            {
                                // When the first container id is missing, a second id is tried; a
                                // nonzero result makes the width lookup below use that view
                                // instead of scanning children.
                                containerId = resources.getIdentifier(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                            }
                            hostLayout.layout(0, 0, reducedWidth, height);
                            hostLayout.measure(
                                    View.MeasureSpec.makeMeasureSpec(reducedWidth, View.MeasureSpec.AT_MOST),
                                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                            hostLayout.layout(0, 0, reducedWidth, height);
                            View contentFrame = null;
                            // The child scan accepts a FrameLayout or a view of either of two
                            // class names, stopping at the first match.
                            if(containerId == 0)
                            {   
                                int childCount = hostLayout.getChildCount();
                                boolean hasFrame = false;
                                for(int i2 = 0; i2 < childCount; i2++)
                                {
                                    contentFrame = hostLayout.getChildAt(i2);
                                    if(FrameLayout.class.isInstance(contentFrame) ||
                                            StringDecryptor.decrypt("", "").equals(contentFrame.getClass().getName()) ||
                                            StringDecryptor.decrypt("", "").equals(contentFrame.getClass().getName()))
                                    {
                                        hasFrame = true;
                                        break;
                                    }
                                }
                                if(hasFrame)
                                {
                                    // Same inner-width rule as the other branch, starting from
                                    // reducedWidth.
                                    layoutWidth = reducedWidth - contentFrame.getLeft() - contentFrame.getPaddingLeft();
                                    layoutWidth -= contentFrame.getPaddingRight();
                                }
                            }
                            else
                            {
                                contentFrame = hostLayout.findViewById(containerId);
                                // A view that is not found keeps reducedWidth.
                                if(contentFrame != null)
                                {
                                    layoutWidth = reducedWidth - contentFrame.getLeft() - contentFrame.getPaddingLeft();
                                    layoutWidth -= contentFrame.getPaddingRight();
                                }
                            }
                        }
                    }
                    catch(Exception e)
                    {
                    }
                }
                else
                {   
                    // Example: screenWidth 1080 with 24 pixels of horizontal padding gives 1080 −
                    // 48 = 1032.
                    layoutWidth = screenWidth - horizontalPadding * 2;
                }
            }
            // Once cached here, this width is reused by every later call, in portrait or
            // landscape.
            sizeCache.count = layoutWidth;
            StringDecryptor.decrypt("", "");
            layoutWidth = sizeCache.count;
        }

        FrameLayout outerContainer = new FrameLayout(context);
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View contentView = null;
        try
        {
            // An inflation failure is swallowed here and contentView stays null.
            contentView = inflater1.inflate(views.getLayoutId(), null, false);
        }
        catch(Exception e)
        {
        }
        // Tags the content view with its layout id under the widgetFrame key.
        ViewTagHooks.setViewTag(contentView, (Integer) ResourceIds.widgetFrame.create(), views.getLayoutId());
        ArrayList actions = RemoteViewsReflect.getActions(views);
        if(actions != null)
        {
            Iterator iterator = actions.iterator();
            while(iterator.hasNext())
            {   
                // Each action is applied on its own, so one failing action does not stop the rest.
                try
                {
                    Object data = iterator.next();
                    RemoteViewsHelper.applyTo(data, contentView);
                }
                catch(Exception e)
                {
                }
            }
        }
        // The content fills the container and is centered vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER_VERTICAL;
        outerContainer.addView(contentView, params);
        // Runs before measuring, so the line limits affect the measured height.
        if((contentView instanceof ViewGroup))
        {
            ViewGroup contentGroup = (ViewGroup)contentView;
            limitTextLines(contentGroup);
        }
        // Measures at exactly layoutWidth and at most height, then lays out again at the measured
        // height. Example: height 400 with content needing 250 gives a container 250 pixels tall.
        outerContainer.layout(0, 0, layoutWidth, height);
        outerContainer.measure(
                View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int newHeight = outerContainer.getMeasuredHeight();
        outerContainer.layout(0, 0, layoutWidth, newHeight);
        return outerContainer;
    }

    /**
     * Renders oldRemoteViews to a bitmap and returns new RemoteViews for this app that show it in
     * an image view. When enableClicks is set and the source has click intents, those intents are
     * carried over by position. The bitmap is stored in bitmapCache under bitmapId, replacing and
     * recycling the previous one for that id.
     */
    public final RemoteViews renderBitmapViews(String bitmapId, Context context, RemoteViews oldRemoteViews, boolean isLandscape, boolean enableClicks)
    {
        if (oldRemoteViews == null) return null;
        String packageName = ProcessHost.getInstance().getPackageName();
        Context packageContext = ProcessHost.getInstance().context;
        // Without the host context, no resources can be resolved, so nothing is returned.
        if (packageContext == null) return null;
        ClickIntentMapper clickIntentMap = new ClickIntentMapper(oldRemoteViews);
        int layoutId;
        // The clickable layout is chosen only when clicks are both requested and present;
        // otherwise enableClicks is cleared so the remap step below is skipped.
        if(enableClicks && clickIntentMap.getClickCount() > 0 )
        {
            layoutId = packageContext.getResources().getIdentifier(StringDecryptor.decrypt("", ""), 
                    StringDecryptor.decrypt("", ""), packageName);
        }
        else
        {
            enableClicks = false;
            layoutId = packageContext.getResources().getIdentifier(StringDecryptor.decrypt("", ""), 
                    StringDecryptor.decrypt("", ""), packageName);
        }
        // The returned views only show a bitmap of the rendered widget
        RemoteViews remoteViews = new RemoteViews(packageName, layoutId);  
        View widgetContainer;
        try 
        {
            // If the sized render throws, a plain inflation without actions or sizing is tried; if
            // that also fails, the bitmap is null.
            widgetContainer = inflateLayout(context, oldRemoteViews, isLandscape);
        }
        catch(Throwable e)
        {
            try 
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                widgetContainer = inflater.inflate(oldRemoteViews.getLayoutId(), null);
            }
            catch(Throwable e2)
            {
                widgetContainer = null;
            }

        }
        Bitmap latestBitmap;
        if(widgetContainer == null)
        {
            latestBitmap = null;
        }
        else
        {
            // The drawing cache provides the captured bitmap.
            widgetContainer.setDrawingCacheEnabled(true);
            widgetContainer.buildDrawingCache();
            latestBitmap = widgetContainer.getDrawingCache();
        }
        // The previous bitmap for this id is recycled before the new one is stored, keeping at
        // most one live bitmap per id.
        synchronized(bitmapCache)
        {       
            Bitmap oldBitmap = (Bitmap)bitmapCache.get(bitmapId);
            if(oldBitmap != null && !oldBitmap.isRecycled())
            {
                oldBitmap.recycle();
            }
        }
        int imageResId = packageContext.getResources().getIdentifier(StringDecryptor.decrypt("", ""), 
                StringDecryptor.decrypt("", ""), packageName);
        remoteViews.setImageViewBitmap(imageResId, latestBitmap);
        synchronized(bitmapCache)
        {       
            // The new bitmap, which may be null, replaces the entry for bitmapId.
            bitmapCache.put(bitmapId, latestBitmap);
        }
        // Map the clickable views of the original widget onto the rendered layout
        if(enableClicks)
        {
            View screenshotContainer = null;
            try
            {
                // The returned views are inflated in this app's context so their views can be
                // matched by position against widgetContainer. If both inflations fail, the
                // container stays null and applyClickIntents assigns nothing.
                screenshotContainer = inflateLayout(packageContext, remoteViews, isLandscape);
            }
            catch(Throwable e)
            {
                try 
                {
                    LayoutInflater inflater = LayoutInflater.from(packageContext);
                    screenshotContainer = inflater.inflate(remoteViews.getLayoutId(), null);
                }
                catch(Throwable e2)
                {
                }
            }
            try
            {
                // A failure while remapping only loses the click bindings; the bitmap views are
                // still returned.
                clickIntentMap.applyClickIntents(remoteViews, screenshotContainer, widgetContainer);
            }
            catch(Exception e)
            {
            }
        }
        return remoteViews;
    }
}
