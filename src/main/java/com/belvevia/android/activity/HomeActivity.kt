package com.belvevia.android.activity

import android.content.Context
import android.content.Intent
import com.belvevia.android.R
import com.belvevia.android.base.AppInfoRegistry
import com.belvevia.android.base.BaseActivity
import databinding.MainBinding

/**
 * Shell of the home page: only what the start calls (issue 11 fills the page).
 */
class HomeActivity : BaseActivity<AppInfoRegistry, MainBinding>() {
    override fun bindLayoutId(): Int = R.layout.activity_home
    override fun initViews() {}
    override fun initObservers() {}
    override fun initData() {}

    object Starter {
        @JvmStatic
        fun start2(context: Context, from: String?) {
            context.startActivity(Intent(context, HomeActivity::class.java).putExtra("main_from", from))
        }
    }
}
