package de.themoep.minedown;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

/**
 * Stand-in for MineDown (not on Maven Central), the links of its markup alone: "[text](/command)"
 * becomes text that runs the command when clicked, "[text](https://...)" text that opens the
 * address; the rest is plain text keeping its colour codes.
 */
public final class MineDown {
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]*)\\]\\(((?:/|https?://)[^)]*)\\)");

    private MineDown() {
    }

    public static BaseComponent[] parse(String message) {
        List<BaseComponent> components = new ArrayList<>();
        Matcher link = LINK.matcher(message);
        int end = 0;
        while (link.find()) {
            components.addAll(Arrays.asList(TextComponent.fromLegacyText(message.substring(end, link.start()))));
            ClickEvent click = new ClickEvent(link.group(2).startsWith("/") ? ClickEvent.Action.RUN_COMMAND : ClickEvent.Action.OPEN_URL, link.group(2));
            for (BaseComponent component : TextComponent.fromLegacyText(link.group(1))) {
                component.setClickEvent(click);
                components.add(component);
            }
            end = link.end();
        }
        components.addAll(Arrays.asList(TextComponent.fromLegacyText(message.substring(end))));
        return components.toArray(new BaseComponent[0]);
    }
}
