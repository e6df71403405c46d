/*
 * Shows the system splash screen while startup runs, then checks privacy consent before moving on
 * to the launcher screen. The splash stays visible while keepSplash is true, and init clears it
 * and sets ready in a coroutine that finishes immediately. Once ready is set, onResume runs the
 * privacy check, which either opens LauncherActivity or finishes the activity when the user
 * refuses.
 */
package com.jaldezo.piancl.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.base.BaseActivity
import com.jaldezo.piancl.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity()  {
    private lateinit var splashScreen: SplashScreen
    private lateinit var coroutineScope: CoroutineScope
    //是否继续保持欢迎页显示 初始化完成时更改值
    private val keepSplash= AtomicBoolean(true)
    //初始化工作是否完成
    private var ready=false

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initSplash() {
        super.initSplash()
        // splashScreen is lateinit, so init relies on this having run first.
        splashScreen=installSplashScreen()
    }

    override fun init() {
        //设置显示欢迎页的判断条件(根据keepSplash判断终止点)
        splashScreen.setKeepOnScreenCondition(SplashScreen.KeepOnScreenCondition{
            // The splash screen polls this condition and dismisses itself once it returns false.
            keepSplash.get()
        })
        //更新keepSplash值
        coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
        // Started at once, so ready is set before onResume reads it. keepSplash is read by the
        // splash screen's condition, which is why it is an AtomicBoolean.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            ready=true
            // compareAndSet only turns true into false, so running it again changes nothing.
            keepSplash.compareAndSet(true,false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope's Job stops any coroutine still running when the activity goes
        // away.
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        //用户隐私
        if(ready) checkPrivacy()
    }

    //检测是否同意隐私
    private fun checkPrivacy(swf: SplashScreenViewProvider? = null) {
        // When showPrivacy returns false, the launcher opens directly; otherwise the choice is
        // left to the listener callbacks.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    //同意跳转到应用界面
                    swf?.remove()
                    goToLauncher()
                }

                override fun onNegtiveClick() {
                    //不同意退出
                    swf?.remove()
                    finish()
                }
            })) {
            swf?.remove()
            goToLauncher()
        }
    }

    //跳转
    private fun goToLauncher() {
        // Reports the privacy grant to the Umeng SDK as accepted before leaving.
        UMConfigure.submitPolicyGrantResult(App.getContext(), true)
        startActivity<LauncherActivity>()
        finish()
        // Passing zero for both animations turns off the transition animation.
        overridePendingTransition(0,0)
    }
}
