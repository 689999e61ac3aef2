/*
 * Routes string-named calls into ProclaimApi. executeMethod picks a branch by name. Where the
 * method takes input, it decodes the request JSON into that method's DTO with Moshi, then calls
 * the API and encodes the returned DTO as JSON. The Moshi instance must be able to build adapters
 * for every DTO used here.
 */
package com.solvolio.data.xamarin.proclaimapi.service

import com.solvolio.data.xamarin.NativeApiCaller
import com.solvolio.data.xamarin.proclaimapi.models.ConnectedRequestDto
import com.solvolio.data.xamarin.proclaimapi.models.ConnectedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.DisconnectedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.EditedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.HandleSignalsRequestDto
import com.solvolio.data.xamarin.proclaimapi.models.HandleSignalsResponseDto
import com.squareup.moshi.Moshi

import java.io.IOException

internal class ProclaimApiCaller(
  private val moshi: Moshi,
  private val api: ProclaimApi
  ) : NativeApiCaller {
  @Throws(IOException::class)
  override fun executeMethod(
    name: String,
    requestJson: String
  ): String {
    when (name) {
      "handleSignals" -> {
        // The !! turns a JSON literal null into a NullPointerException. Malformed JSON fails
        // inside fromJson before the API is called.
        val request = moshi.adapter(HandleSignalsRequestDto::class.java).fromJson(requestJson)!!
        val response =  api.handleSignals(request)
        return moshi.adapter(HandleSignalsResponseDto::class.java).toJson(response)
      }

      "disconnected" -> {
        // requestJson is ignored on this path and on the edited path.
        val response =  api.disconnected()
        return moshi.adapter(DisconnectedResponseDto::class.java).toJson(response)
      }

      "edited" -> {
        val response =  api.edited()
        return moshi.adapter(EditedResponseDto::class.java).toJson(response)
      }

      "connected" -> {
        val request = moshi.adapter(ConnectedRequestDto::class.java).fromJson(requestJson)!!
        val response =  api.connected(request)
        return moshi.adapter(ConnectedResponseDto::class.java).toJson(response)
      }

      else -> {
      }
    }
    // Reached only when no branch matched, because every branch returns. For example, name "edit"
    // throws "No such method edit".
    throw Exception("No such method $name")
  }
}
