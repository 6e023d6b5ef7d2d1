/*
 * Builds a MoneyApi on each get() by fetching the ApiProvider and SettingsStore from their
 * providers and passing the store's current identity and secret.
 */
package money

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import store.SettingsStore

class MoneyApiFactory(
    private val module: MoneyModule,
    private val apiProvider: Provider<ApiProvider>,
    private val settingsStore: Provider<SettingsStore>
) : Factory<MoneyApi> {

    override fun get(): MoneyApi {
        val api = apiProvider.get()
        val store = settingsStore.get()
        return api.getMoneyApi(store.identity, store.secret)
    }
}
