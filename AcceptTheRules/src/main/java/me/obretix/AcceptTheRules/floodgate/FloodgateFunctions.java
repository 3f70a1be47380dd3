/*
 * Shows a Bedrock player the rules as a two-button form through Floodgate and turns the click into
 * the same commands a chat player would run. The form's text and buttons come from the shared
 * handler's rules, language and configuration, and the click is handled later, when the player
 * answers.
 */
package me.obretix.AcceptTheRules.floodgate;

import java.util.UUID;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.geysermc.cumulus.ModalForm;
import org.geysermc.cumulus.response.ModalFormResponse;
import org.geysermc.floodgate.api.FloodgateApi;

public class FloodgateFunctions {
    private FloodgateApi floodgateApi;
    private MasterHandler handler;

    public FloodgateFunctions(MasterHandler handler) {
        this.handler = handler;
        this.floodgateApi = FloodgateApi.getInstance();
    } 

    public boolean isFloodgatePlayer(UUID uuid) {
        return floodgateApi.getPlayer(uuid) != null;
    }

    public void sendFloodgateRules(Player p, String paramater) {
        // The rule list is joined with newlines and its color codes translated, because the form
        // content is one string.
        String rules = ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, String.join("\n", handler.rulesHandler.getRules()));
        ModalForm form = ModalForm.builder()
            .title(handler.lang.getBedrockTitle())
            .content(rules)
            .button1(handler.configuration.getAcceptButton())
            .button2(handler.configuration.getDenyButton())
            .build();
        form.setResponseHandler(responseData -> {
            ModalFormResponse response = form.parseResponse(responseData);
            // A closed or invalid form does nothing, so the player's state is unchanged.
            if(!response.isCorrect()) return;
            // Id 0 is button1 (accept) and 1 is button2 (deny); any other id is ignored.
            switch(response.getClickedButtonId()) {
                case 0:
                {
                    // Run as the player, so the existing command handles acceptance.
                    Bukkit.getServer().dispatchCommand(p, "atraccept");
                    break;
                }
                case 1:
                {
                    Bukkit.getServer().dispatchCommand(p, "atrdeny");
                    break;
                }
            }
        });
        floodgateApi.sendForm(p.getUniqueId(), form);
    }
}
