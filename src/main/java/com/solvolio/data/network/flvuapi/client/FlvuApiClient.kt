/*
 * Result-returning contract for creating short links, implemented by DefaultFlvuApiClient and
 * exposed through FlvuApiModule.bindClient.
 */
package com.solvolio.data.network.flvuapi.client

import com.solvolio.data.network.flvuapi.models.CreateShortLinkRequestDto
import com.solvolio.data.network.flvuapi.models.CreateShortLinkResponseDto

interface FlvuApiClient {
    suspend fun createShortLink(request: CreateShortLinkRequestDto): Result<CreateShortLinkResponseDto>
}
