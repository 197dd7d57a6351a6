/*
 * Holds at most one SplashView at a time and shows it on request.
 */
package com.zenvivel.switchmodel.splash

class SMSplash : SMSplashInterface {

    private var splash: SplashView? = null

    override fun createSplashView(builder: SplashViewBuilder) {
        // Destroys any previous view before replacing it.
        splash?.destroy()
        splash = SplashView(builder)
    }

    override fun showSplashView() {
        // Does nothing until createSplashView has been called.
        splash?.show()
    }
}
