/*
 * Extension mappers that turn network DTOs for app messages and banners into dashboard models.
 * Each field is copied one to one, and the in-app product passed in is attached.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.network.mobileapi.models.AppBannerDto
import com.solvolio.data.network.mobileapi.models.AppMessageDto
import com.solvolio.data.store.models.InAppProduct

/**
 * product is the only value not taken from the DTO; passing null gives a card with no product.
 */
fun AppMessageDto.toCard(product: InAppProduct.Product?) = AppMessageCard(
    id = id,
    title = title,
    linkUrl = linkUrl,
    priority = priority,
    template = template,
    size = size,
    messageRichText = messageRichText,
    images = images,
    callToAction = callToAction,
    startDate = startDate,
    endDate = endDate,
    product = product,
)

fun AppBannerDto.toModel(product: InAppProduct.Product?) = AppBanner(
    id = id,
    linkUrl = linkUrl,
    backgroundColor = backgroundColor,
    priority = priority,
    startDate = startDate,
    endDate = endDate,
    template = template,
    templateTextOnly = templateTextOnly,
    templateImageAndText = templateImageAndText,
    height = height,
    product = product,
)
