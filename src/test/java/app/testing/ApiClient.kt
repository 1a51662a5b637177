package app.testing

import app.network.NetworkManager
import app.network.call.NetworkCallAdapterFactory
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import app.network.init.NetworkInitConfig

/** Sets up the app's API client on its host app.marketplace.example, which LocalHosts sends to the stand-in server. */
fun useAppApiClient() {
    NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
    NetworkClientHolder.client = NetworkClient.create(
        NetworkClientOptions.NetworkClientOptionsBuilder("https://app.marketplace.example/")
            .addCallAdapterFactory(NetworkCallAdapterFactory.create()).build()
    )
}
