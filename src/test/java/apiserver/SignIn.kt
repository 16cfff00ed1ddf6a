package apiserver

import com.vtosters.lite.auth.VKAccountManager

/** Signs [uid] in with an access token that the app's API server issued to it. */
fun signIn(uid: Int) = VKAccountManager.setCurrent(uid, ApiServer.instance.issueToken(uid))
