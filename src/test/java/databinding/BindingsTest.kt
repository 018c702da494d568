/*
 * Checks, under Robolectric with the app's base theme, that each layout inflates to its expected
 * binding class and that the binding's fields are the same view objects findViewById finds. It
 * also checks that the app popup's tap areas collapse along with their hidden labels, and that the
 * app's generated mapper turns root tags into layout ids. The bind helper does the check most
 * layouts share: it inflates through DataBindingUtil with no parent, asserts the binding type,
 * compares one field with the view of the given id, and returns the typed binding for further
 * asserts.
 */
package databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import com.belvevia.android.R
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every layout inflates through its binding, and the binding holds the views its callers use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest {

    /**
     * The inflater below is built from this themed context, so layouts that resolve theme
     * attributes can inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppBaseTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * Reified B makes the is-check possible at run time. The lambda picks the binding field to
     * compare, so a field wired to the wrong view fails the assertSame.
     */
    private inline fun <reified B : ViewDataBinding> bind(layout: Int, view: B.() -> View, id: Int): B {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
        // The failure message names the layout's resource entry and the class that came back, such
        // as "activity_clone gives" followed by that class's simple name.
        assertTrue("${context.resources.getResourceEntryName(layout)} gives ${binding.javaClass.simpleName}", binding is B)
        // assertSame compares identity, so a field holding null or another view with the same id
        // fails.
        assertSame(binding.root.findViewById<View>(id), (binding as B).view())
        return binding
    }

    @Test
    fun eachLayoutInflatesThroughItsBinding() {
        // The also block checks an included title layout: the view found by id title from the root
        // must be the titleBar of the binding's title member.
        bind<ContentListBinding>(R.layout.activity_clone, { rvSystem }, R.id.rvSystem)
            .also { assertSame(it.root.findViewById<View>(R.id.title), it.title.titleBar) }
        bind<DialogBinding>(R.layout.activity_feedback, { editText }, R.id.editText)
            .also { assertSame(it.root.findViewById<View>(R.id.tvTitle), it.title.tvTitle) }
        bind<MaskedLayoutBinding>(R.layout.activity_home, { clHeader }, R.id.clHeader)
        // Field and id names need not match: progressBar must be the view with id splashLoading,
        // just as arcView must be the one with id vBg below.
        bind<ActivityLauncherBinding>(R.layout.activity_launcher, { progressBar }, R.id.splashLoading)
        bind<StateBindingBase>(R.layout.activity_shortcut_handle, { stateView }, R.id.tvState)
        bind<WebActivityBinding>(R.layout.activity_web, { webView }, R.id.web_view)
        bind<AppPopupBinding>(R.layout.app_popup_window, { vForceStop }, R.id.vForceStop)
        bind<AvoidBannedBinding>(R.layout.avoid_banned_window, { tvTryNow }, R.id.tv_tryNow)
        bind<CloneBinding>(R.layout.dialog_clone, { arcView }, R.id.vBg)
        bind<DeleteAppDialogBinding>(R.layout.dialog_delete_app, { tvConfirm }, R.id.tvConfirm)
        bind<RenameDialogBinding>(R.layout.dialog_rename, { etRename }, R.id.etRename)
        // This layout is checked by hand rather than through bind: only the binding type and the
        // TextView class of textView17 are asserted, and no binding field is compared.
        val text = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.dialog_should_installed, null, false)
        assertTrue(text is ItemBindingBase && text.root.findViewById<View>(R.id.textView17) is TextView)
        bind<RecommendBindingBase>(R.layout.header_clone_layout, { rvRecommend }, R.id.rvRecommend)
        bind<CheckItemBindingBase>(R.layout.item_clone, { selectBox }, R.id.cbSelect)
        bind<CloneBindingBase>(R.layout.item_home, { clickView }, R.id.vClick)
        bind<SettingsBinding>(R.layout.layout_setting_drawer, { vTerms }, R.id.vTerms)

        // the view bindings and the layouts that dialogs look into themselves
        val common = DialogHorizontalCommonBinding.inflate(inflater, null, false)
        // DialogHorizontalCommonBinding and LoadingDialogBinding are built through their own
        // generated inflate methods, not through DataBindingUtil.
        assertSame(common.root.findViewById<View>(R.id.tvTitle), common.tvTitle)
        val loading = LoadingDialogBinding.inflate(inflater)
        assertSame(loading.root.findViewById<View>(R.id.ivLoading), loading.ivLoading)
        // If tvSure is missing, the !! throws NullPointerException before the id comparison is
        // reached.
        assertEquals(R.id.tvSure, inflater.inflate(R.layout.dialog_agreement_consent, null).findViewById<TextView>(R.id.tvSure)!!.id)
        // Only the root type is checked: dialog_storage_permissions must have a FrameLayout root.
        assertTrue(inflater.inflate(R.layout.dialog_storage_permissions, null) is FrameLayout)
        assertTrue(inflater.inflate(R.layout.dialog_whtats_web_recommend, null).findViewById<View>(R.id.iv_not_remind) != null)
        // bind wraps an already inflated view, and layout_title must declare tvTelegram as gone.
        assertTrue(IncludedLayoutBinding.bind(inflater.inflate(R.layout.layout_title, null)).tvTelegram.visibility == View.GONE)

        // a RecyclerView row: BRVAH's holder binds the item view by its layout tag
        val row = inflater.inflate(R.layout.item_clone, FrameLayout(context), false)
        // The row was inflated with a FrameLayout parent but not attached, so its root keeps the
        // layout tag that the holder binds by.
        val holder = BaseDataBindingHolder<ItemCloneBinding>(row)
        assertSame(row.findViewById<View>(R.id.ivIcon), holder.dataBinding!!.iconView)
        // The holder has already bound the row, so DataBindingUtil.bind finds the recorded binding
        // and returns it instead of building a second one.
        assertSame(holder.dataBinding, DataBindingUtil.bind<ItemCloneBinding>(row))
    }

    /**
     * Each pass measures with UNSPECIFIED specs, so every view takes its wanted size, and then
     * lays the popup out at that size. The tap areas vRename and vForceStop must be zero high
     * while their labels are gone, and vForceStop must match tvForceStop's height once the label
     * shows.
     */
    @Test
    fun aHiddenMenuLabelTakesItsTapAreaWithIt() {
        // AppPopupWindow hides tvRename for apps that are not clones and shows tvForceStop only for
        // running clones: the tap areas over them must follow.
        val popup = DataBindingUtil.inflate<AppPopupBinding>(inflater, R.layout.app_popup_window, null, false)
        // tvForceStop is left as the layout declares it: the zero-height check on vForceStop below
        // expects it to start hidden.
        popup.tvRename.visibility = View.GONE
        // In UNSPECIFIED mode the size argument 0 is ignored, which leaves each view free to pick
        // its own size.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Visibility changes only reach the heights after a fresh measure followed by layout, so
        // both run on each call.
        fun layout() = popup.root.run { measure(spec, spec); layout(0, 0, measuredWidth, measuredHeight) }
        layout()
        assertEquals(0, popup.vRename.height)
        assertEquals(0, popup.vForceStop.height)
        // vAdd keeps a height, so the zeros above come from the hidden labels and not from an
        // empty layout.
        assertTrue(popup.vAdd.height > 0)
        popup.tvForceStop.visibility = View.VISIBLE
        layout()
        assertEquals(popup.tvForceStop.height, popup.vForceStop.height)
        assertTrue(popup.vForceStop.height > 0)
    }

    /**
     * The item_home root carries a string tag that the mapper maps back to R.layout.item_home. The
     * same name with a _1 suffix maps to 0, which DataBindingUtil.bind treats as "not a binding
     * layout".
     */
    @Test
    fun theMapperTellsLayoutsApartByTheirRootTag() {
        val mapper = com.belvevia.android.DataBinderMapperImpl()
        val homeTile = inflater.inflate(R.layout.item_home, null)
        assertEquals(R.layout.item_home, mapper.getLayoutId(homeTile.tag as String))
        assertEquals(0, mapper.getLayoutId("layout/item_home_1"))
        // a known layout id with another layout's view is refused, an unknown id is left to other mappers
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, homeTile, R.layout.item_clone) }
        // The mapper returns null rather than throwing, and MergedDataBinderMapper takes null as
        // its cue to ask its next mapper.
        assertNull(mapper.getDataBinder(null, homeTile, R.layout.dialog_loading))
    }
}
