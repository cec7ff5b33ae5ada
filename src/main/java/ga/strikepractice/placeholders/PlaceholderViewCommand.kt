/*
 * Builds a snapshot of every registered placeholder with its current value, serializes it to JSON
 * with Gson and posts it from an async task, then sends the sender a link for viewing it.
 * sendPlaceholderView gathers the entries synchronously and pairs the payload with a random UUID
 * token. It hands only the JSON string, the sender and the token to uploadPlaceholders through
 * Tasks.runAsync. The same token goes into the payload and onto the link, which ties the uploaded
 * data to the message the sender sees.
 */
package ga.strikepractice.placeholders

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import ga.strikepractice.StrikePractice
import ga.strikepractice.utils.DebugLog
import ga.strikepractice.utils.HttpPoster
import ga.strikepractice.utils.Tasks
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import java.util.UUID

class PlaceholderViewCommand {

    fun sendPlaceholderView(sender: CommandSender) {
        sender.sendMessage("${ChatColor.GRAY}Creating a placeholder view...")

        if (DebugLog.isEnabled) {
            Bukkit.getLogger().info("[SP DEBUG] sprac placeholders, executing:")
        }
        val sp = StrikePractice.getInstance()

        sp.placeholders.refresh("")
        val placeholders = sp.placeholders.placeholders
            .map { entry ->
                PlaceholderEntry(
                    placeholder = "<${entry.key}>",
                    currentValue = (try {
                        // When the sender is not a Player, such as the console, the cast throws
                        // and is caught, so per-player entries show the fallback text. A null
                        // result from apply stays null through ?.toString.
                        entry.value.apply(PlaceholderContext.forPlayer(sender as Player))
                    } catch (e: Exception) {
                        "[not available now]"
                    })?.toString(),
                    type = "per-player"
                )
            } + sp.placeholders.commonPlaceholders
            .map { entry ->
                PlaceholderEntry(
                    placeholder = entry.key,
                    currentValue = entry.value,
                    type = "common"
                )
            }

        if (DebugLog.isEnabled) {
            Bukkit.getLogger().info("[SP DEBUG] ${placeholders.size} placeholders done")
        }

        val token = UUID.randomUUID().toString()
        val payload = PlaceholdersPayload(placeholders = placeholders, token = token)
        val json = Gson().toJson(payload)
        Tasks.runAsync {
            uploadPlaceholders(json, sender, token)
        }
    }

    class PlaceholdersPayload(
        @SerializedName("placeholders")
        val placeholders: List<PlaceholderEntry>,
        @SerializedName("token")
        val token: String
    )

    class PlaceholderEntry(
        @SerializedName("placeholder")
        val placeholder: String,
        @SerializedName("currentValue")
        val currentValue: String?,
        @SerializedName("type")
        val type: String?
    )

    companion object {
        /**
         * Any non-null response from postJson is taken as success and yields the link, whatever
         * its body. A null response gives only a generic error.
         */
        private fun uploadPlaceholders(json: String, sender: CommandSender, token: String) {
            if (DebugLog.isEnabled) {
                Bukkit.getLogger().info("[SP DEBUG] async...")
            }
            val site = "https://placeholders.example"
            val response = HttpPoster.postJson("$site/api/set-data", json)

            if (DebugLog.isEnabled) {
                Bukkit.getLogger().info("[SP DEBUG] received: $response")
            }

            sender.sendMessage("")
            if (response == null) {
                sender.sendMessage("An error occurred")
            } else {
                sender.sendMessage("${ChatColor.YELLOW}$site/?token=$token")
            }
        }
    }
}
