/*
 * Round-trips a store search request and reads responses with ProgramNetwork.moshi(), covering
 * omitted optional fields, BigDecimal prices, an access value the enum lacks, extra keys, and
 * required fields that are missing or null.
 */
package com.solvolio.data.network.mobileapi

import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.mobileapi.models.SearchStoreRequestDto
import com.solvolio.data.network.mobileapi.models.SearchStoreResponseDto
import com.solvolio.data.network.mobileapi.models.StoreProductAccess
import com.solvolio.data.network.mobileapi.models.StoreSortDto
import com.solvolio.data.network.mobileapi.models.StoreSortKind
import com.squareup.moshi.JsonDataException
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The store search's JSON, written and read by the generated adapters with the program's Moshi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreSearchJsonTest {
    private val moshi = ProgramNetwork.moshi()
    private val requests = moshi.adapter(SearchStoreRequestDto::class.java)
    private val responses = moshi.adapter(SearchStoreResponseDto::class.java)

    @Test
    fun theRequestCarriesTheSortAndLeavesOutUnsetFields() {
        val request = SearchStoreRequestDto(query = "greek", mobileStorefront = "android",
            sort = StoreSortDto(StoreSortKind.percentOwned, descending = true), limit = 20)

        val json = requests.toJson(request)

        // Keys come in the order shown and the unset fields are left out; the sort kind is written
        // by its name.
        assertEquals("""{"query":"greek","mobileStorefront":"android","sort":{"kind":"percentOwned","descending":true},"limit":20}""", json)
        // Reading the written JSON back gives an equal request.
        assertEquals(request, requests.fromJson(json))
    }

    @Test
    fun theResponseIsReadWithPricesAndAnAccessKindTheAppDoesNotKnow() {
        // The unexpected rank key does not stop the read, and next is absent.
        val response = responses.fromJson("""{"products":[$PRODUCT],"total":41,"facets":[{"id":"lang:en","count":3}],"rank":1}""")!!

        val product = response.products.single()
        assertEquals("Greek Grammar", product.title)
        // The number 19.99 is read as BigDecimal 19.99; BigDecimal equality also compares scale,
        // so 19.990 would not match.
        assertEquals(BigDecimal("19.99"), product.priceUSD)
        // The access value rental is not a known kind and is read as unknown rather than failing.
        assertEquals(StoreProductAccess.unknown, product.access)
        assertEquals(41L, response.total)
        assertEquals(3, response.facets!!.single().count)
        assertNull(response.next)
    }

    @Test
    fun aResponseMissingARequiredFieldIsRejected() {
        // Without total, reading throws JsonDataException whose message names the missing field.
        val noTotal = assertThrows(JsonDataException::class.java) { responses.fromJson("""{"products":[$PRODUCT]}""") }
        val nullSku = assertThrows(JsonDataException::class.java) {
            // The product text is reused with sku set to null, which is refused for a required
            // field.
            responses.fromJson("""{"products":[${PRODUCT.replace("\"sku\":\"GG1\"", "\"sku\":null")}],"total":1}""")
        }

        assertTrue(noTotal.message, noTotal.message!!.contains("'total' missing"))
        assertTrue(nullSku.message, nullSku.message!!.contains("'sku'"))
    }

    private companion object {
        /**
         * One product with sku GG1 and access rental; priceUSD is a JSON number here.
         */
        const val PRODUCT = """{"productID":"p1","sku":"GG1","title":"Greek Grammar","imageURL":"https://img/1.png","thumbnailURL":"https://img/1t.png","access":"rental","priceUSD":19.99}"""
    }
}
