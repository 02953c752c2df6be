/*
 * OkHttp interceptor that adds an X-UserAgent header to every request. The header is built from
 * the package name, version name and code, API level and device model.
 */
package app.useragent

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val packageId = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val appVersionName = packageInfo.versionName
        // longVersionCode is available from API 28, and older releases use the int versionCode.
        val appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
        val apiLevel = Build.VERSION.SDK_INT

        val deviceModel = Build.MODEL
        // For example: com.example.app/vn:1.2/vc:12/a:30/d:ModelX.
        val userAgent = "$packageId/vn:$appVersionName/vc:$appVersionCode/a:$apiLevel/d:$deviceModel"
        val request = chain.request().newBuilder()
            .addHeader(HEADER_USER_AGENT, userAgent)
            .build()
        return chain.proceed(request)
    }

    companion object {
        private const val HEADER_USER_AGENT = "X-UserAgent"
    }
}
