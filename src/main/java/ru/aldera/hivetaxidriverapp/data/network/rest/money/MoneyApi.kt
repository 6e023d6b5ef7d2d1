/*
 * Reads the balance over REST as a suspending call; Gson fills MoneyBalance from the JSON reply.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money

import java.math.BigDecimal
import retrofit2.http.GET

interface MoneyApi {
    @GET("money/balance")
    suspend fun getBalance(): MoneyBalance
}

/** The driver's purse. */
class MoneyBalance(val balance: BigDecimal)
