/*
 * Builds the Money screen's interactor from the API factory, the settings and HiveBus; each
 * Builder.build makes a new component with its own interactor.
 */
package money

import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import store.SettingsStore

class MoneyModule

class MoneyComponentImpl(settingsStore: SettingsStore) : MoneyComponent {
    /**
     * The providers defer the work: each get() on the first one makes a new ApiProvider from the
     * server address read at that moment.
     */
    private val interactor = MoneyInteractor(
        MoneyApiFactory(MoneyModule(), Provider { ApiProvider(settingsStore.server) }, Provider { settingsStore }).get(),
        settingsStore,
        HiveBus
    )

    override fun interactor() = interactor

    class Builder(private val settingsStore: SettingsStore) : MoneyComponent.Builder {
        override fun build() = MoneyComponentImpl(settingsStore)
    }
}
