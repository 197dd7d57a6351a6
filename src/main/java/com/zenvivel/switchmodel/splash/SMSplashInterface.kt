/*
 * Contract implemented by SMSplash: create a view from a builder first, then show it.
 */
package com.zenvivel.switchmodel.splash

interface SMSplashInterface {
    fun createSplashView(builder: SplashViewBuilder)
    fun showSplashView()
}
