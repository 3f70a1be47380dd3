/*
 * Wraps a settings YAML file with typed getters that fill in defaults when a read fails. The
 * constructor hands the file path to the Yaml base class, and fillDefaultConfig writes a default
 * for every key the getters read. Each getter follows one pattern: read the key from the inherited
 * yml object and, for display text, translate alternate color codes and substitute page
 * placeholders. If anything in that read throws, the getter prints a missing-configuration notice
 * naming settings.yml, writes the default back into yml, calls the inherited save(), and reads
 * again. So a broken key is repaired on first access rather than at load time.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import java.util.List;

import static me.obretix.AcceptTheRules.Base.DefaultValue.*;
import me.obretix.AcceptTheRules.Base.Yaml;

import net.md_5.bungee.api.ChatColor;

/**
 * Key names (such as backButton or freezePlayer) and their defaults (the dev_ constants) come from
 * the static import of DefaultValue, so a key and its fallback are always paired by name here.
 */
public class Settings extends Yaml
{
    /**
     * Only forwards the path to Yaml; any loading or creation of the file happens in the base
     * class.
     */
    public Settings(String path)
    {
        super(path);
    }

    @Override
    public void fillDefaultConfig()
    {
        yml.set(backButton, dev_backButton);
        yml.set(forwardButton, dev_nextButton);
        yml.set(acceptButton, dev_acceptButton);
        yml.set(denyButton, dev_denyButton);
        yml.set(rulesPerPage, dev_rulesPerPage);
        yml.set(headerLine, dev_header);
        yml.set(footerLine, dev_footer);
        yml.set(acceptingHeader, dev_acceptingHeader);
        yml.set(acceptingFooter, dev_acceptingFooter);
        yml.set(PlayerInfoHeader, dev_defaultLine);
        yml.set(PlayerInfoFooter, dev_defaultLine);
        yml.set(defaultLine, dev_defaultLine);
        yml.set(acceptedExecutes, dev_acceptExecute);
        yml.set(denyExecutes, dev_denyExecute);
        yml.set(sendStartMessage, dev_showStartMessage);
        yml.set(startMessageDelay, dev_startMessageDelay);
        yml.set(freezePlayer, dev_freezePlayer);
        yml.set(freezeTime, dev_freezeTime);
        yml.set(optionsSetAdventuremode, dev_setAdventureMode);
        yml.set(blockChat, dev_preventChat);
        yml.set(blockCommands, dev_preventCommand);
        yml.set(blockInteract, dev_preventInteract);
        yml.set(blockCooldown, dev_preventCooldown);
        yml.set(spaceButton, dev_spaceButton);
        yml.set(periodEnabled, dev_periodEnabled);
        yml.set(periodDays, dev_periodDays);
        yml.set(pageRulesCooldown, dev_rulesCooldown);
        yml.set(whiteCMD, dev_whiteCMD);
        yml.set(backButtonMaterial, dev_backButtonMaterial);
        yml.set(forwardButtonMaterial, dev_forwardButtonMaterial);
        yml.set(acceptButtonMaterial, dev_acceptButtonMaterial);
        yml.set(denyButtonMaterial, dev_denyButtonMaterial);
        yml.set(freezeLookAround, dev_freezeLookAround);
    }

    /**
     * Unlike the other getters, the fallback returns the dev_rulesPerPage constant directly
     * instead of reading yml again, so this getter cannot throw from its recovery path.
     */
    public int getRulesPerPage()
    {
        try
        {
            return yml.getInt(rulesPerPage);
        }
        catch (Exception e)
        {
            // missingConfigutation is a format string whose placeholder receives the file name;
            // the same call appears in every catch block.
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            // Overwrites the key with the default before saving, so later calls read the stored
            // value instead of failing again.
            yml.set(rulesPerPage, dev_rulesPerPage);
            save();
            return dev_rulesPerPage;
        }
    }

    /**
     * Translates colorCode-prefixed codes into chat color codes through the BungeeCord ChatColor
     * helper. A null result from getString, such as from a missing key, makes the translation
     * throw, which sends control into the catch block.
     */
    public String getBackButton()
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(backButton));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(backButton, dev_backButton);
            save();
            // This retry sits outside any try, so if reading still fails after the default is
            // written and saved, the exception goes to the caller.
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(backButton));
        }
    }

    /**
     * Same read-translate-repair pattern as getBackButton, for the forwardButton key with
     * dev_nextButton as its default.
     */
    public String getForwardButton()
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(forwardButton));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(forwardButton, dev_nextButton);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(forwardButton));
        }
    }

    /**
     * Same pattern for the acceptButton key.
     */
    public String getAcceptButton()
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptButton));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(acceptButton, dev_acceptButton);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptButton));
        }
    }

    /**
     * Same pattern for the denyButton key.
     */
    public String getDenyButton()
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(denyButton));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(denyButton, dev_denyButton);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(denyButton));
        }
    }

    /**
     * Returns the stored list of strings for acceptedExecutes. The fallback rewrites the key with
     * dev_acceptExecute and returns the list read after the save, not the constant itself.
     */
    public List<String> getAcceptExecutes()
    {
        try {
            return yml.getStringList(acceptedExecutes);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(acceptedExecutes, dev_acceptExecute);
            save();
            return yml.getStringList(acceptedExecutes);
        }
    }

    /**
     * Same list pattern for denyExecutes, defaulting to dev_denyExecute.
     */
    public List<String> getDenyExecutes()
    {
        try {
            return yml.getStringList(denyExecutes);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(denyExecutes, dev_denyExecute);
            save();
            return yml.getStringList(denyExecutes);
        }
    }

    /**
     * Boolean read of sendStartMessage. Only an exception from the read triggers the default; a
     * value that reads without throwing is returned as is.
     */
    public boolean getShowStartMessage()
    {
        try {
            return yml.getBoolean(sendStartMessage);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(sendStartMessage, dev_showStartMessage);
            save();
            return yml.getBoolean(sendStartMessage);
        }
    }

    /**
     * Integer read of startMessageDelay, repaired with dev_startMessageDelay on failure.
     */
    public int getStartMessageDelay()
    {
        try {
            return yml.getInt(startMessageDelay);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(startMessageDelay, dev_startMessageDelay);
            save();
            return yml.getInt(startMessageDelay);
        }
    }

    /**
     * Reads the freezePlayer flag; the duration is read separately by getFreezeTime.
     */
    public boolean getFreeze()
    {
        try {
            return yml.getBoolean(freezePlayer);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(freezePlayer, dev_freezePlayer);
            save();
            return yml.getBoolean(freezePlayer);
        }
    }

    /**
     * Substitutes page before maxPage, then translates colors. For example, with page "2" and
     * maxPage "5", every pageReplace token becomes 2 and every maxPageReplace token becomes 5.
     * Because page goes in first, a page argument that itself contained the maxPageReplace token
     * would be replaced as well. A null template throws on replace and triggers the default.
     */
    public String getHeaderLine(String page, String maxPage)
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(headerLine).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(headerLine, dev_header);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(headerLine).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
    }

    /**
     * Same substitution order and recovery as getHeaderLine, using footerLine and dev_footer.
     */
    public String getFooterLine(String page, String maxPage)
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(footerLine).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(footerLine, dev_footer);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(footerLine).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
    }

    /**
     * Same template handling as getHeaderLine, applied to the acceptingHeader key with
     * dev_acceptingHeader as its fallback.
     */
    public String getAcceptingHeader(String page, String maxPage, String name)
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptingHeader).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(acceptingHeader, dev_acceptingHeader);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptingHeader).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
    }

    /**
     * Mirrors getAcceptingHeader for acceptingFooter, with dev_acceptingFooter as its fallback.
     */
    public String getAcceptingFooter(String page, String maxPage, String name)
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptingFooter).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(acceptingFooter, dev_acceptingFooter);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptingFooter).replace(pageReplace, page).replace(maxPageReplace, maxPage));
        }
    }

    /**
     * Plain color-translated line with no placeholder substitution; its default dev_defaultLine
     * also seeds both player-info lines.
     */
    public String getDefaultLine()
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(defaultLine));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(defaultLine, dev_defaultLine);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(defaultLine));
        }
    }

    /**
     * Integer read of freezeTime, defaulting to dev_freezeTime.
     */
    public int getFreezeTime()
    {
        try {
            return yml.getInt(freezeTime);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(freezeTime, dev_freezeTime);
            save();
            return yml.getInt(freezeTime);
        }
    }

    /**
     * Reads the blockChat key, whose default is dev_preventChat.
     */
    public boolean getBlockChat()
    {
        try {
            return yml.getBoolean(blockChat);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(blockChat, dev_preventChat);
            save();
            return yml.getBoolean(blockChat);
        }
    }

    /**
     * Reads the blockCommands key. Commands listed by getAllowedCommands are a separate list, read
     * from whiteCMD.
     */
    public boolean getBlockCommands()
    {
        try {
            return yml.getBoolean(blockCommands);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(blockCommands, dev_preventCommand);
            save();
            return yml.getBoolean(blockCommands);
        }
    }
    
    /**
     * Although named for prevention, it reads the blockInteract key, with dev_preventInteract as
     * its fallback.
     */
    public boolean getPreventInteract()
    {
        try {
            return yml.getBoolean(blockInteract);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(blockInteract, dev_preventInteract);
            save();
            return yml.getBoolean(blockInteract);
        }
    }

    /**
     * Returns the spaceButton text with colors translated.
     */
    public String getSpace()
    {
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(spaceButton));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(spaceButton, dev_spaceButton);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(spaceButton));
        }
    }

    /**
     * Reads periodEnabled. The day count lives under a separate key read by getPeriodDays.
     */
    public boolean getPeriodEnabled()
    {
        try {
            return yml.getBoolean(periodEnabled);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(periodEnabled, dev_periodEnabled);
            save();
            return yml.getBoolean(periodEnabled);
        }
    }

    /**
     * Integer read of periodDays, repaired with dev_periodDays.
     */
    public int getPeriodDays()
    {
        try {
            return yml.getInt(periodDays);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(periodDays, dev_periodDays);
            save();
            return yml.getInt(periodDays);
        }
    }

    /**
     * Reads the pageRulesCooldown key, not blockCooldown; the latter is read by
     * getPreventCooldown.
     */
    public int getRulesCooldown()
    {
        try {
            return yml.getInt(pageRulesCooldown);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(pageRulesCooldown, dev_rulesCooldown);
            save();
            return yml.getInt(pageRulesCooldown);
        }
    }

    /**
     * Returns the list stored under whiteCMD, falling back to dev_whiteCMD.
     */
    public List<String> getAllowedCommands()
    {
        try {
            return yml.getStringList(whiteCMD);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(whiteCMD, dev_whiteCMD);
            save();
            return yml.getStringList(whiteCMD);
        }
    }

    /**
     * Integer read of blockCooldown, with dev_preventCooldown written back on failure.
     */
    public int getPreventCooldown(){
        try {
            return yml.getInt(blockCooldown);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(blockCooldown, dev_preventCooldown);
            save();
            return yml.getInt(blockCooldown);
        }
    }

    /**
     * Color-translated PlayerInfoHeader. Its repair value is dev_defaultLine, the same as
     * getDefaultLine and getPlayerInfoFooter.
     */
    public String getPlayerInfoHeader(){
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(PlayerInfoHeader));
        }
        catch (Exception e) {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(PlayerInfoHeader, dev_defaultLine);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode, yml.getString(PlayerInfoHeader));
        }
    }

    /**
     * Same as getPlayerInfoHeader for the PlayerInfoFooter key.
     */
    public String getPlayerInfoFooter(){
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(PlayerInfoFooter));
        }
        catch (Exception e) {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(PlayerInfoFooter, dev_defaultLine);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode, yml.getString(PlayerInfoFooter));
        }
    }

    /**
     * Reads optionsSetAdventuremode, defaulting to dev_setAdventureMode.
     */
    public boolean getSetAdventureMode() {
        try {
            return yml.getBoolean(optionsSetAdventuremode);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(optionsSetAdventuremode, dev_setAdventureMode);
            save();
            return yml.getBoolean(optionsSetAdventuremode);
        }
    }

    /**
     * Material names also pass through color translation, so a colorCode character followed by a
     * valid code character in the stored value would be converted like display text.
     */
    public String getBedrockBackMaterial(){
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(backButtonMaterial));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(backButtonMaterial, dev_backButtonMaterial);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(backButtonMaterial));
        }
    }

    /**
     * Same handling for forwardButtonMaterial.
     */
    public String getBedrockForwardMaterial(){
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(forwardButtonMaterial));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(forwardButtonMaterial, dev_forwardButtonMaterial);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(forwardButtonMaterial));
        }
    }

    /**
     * Same handling for acceptButtonMaterial.
     */
    public String getBedrockAcceptMaterial(){
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptButtonMaterial));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(acceptButtonMaterial, dev_acceptButtonMaterial);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(acceptButtonMaterial));
        }
    }

    /**
     * Same handling for denyButtonMaterial.
     */
    public String getBedrockDenyMaterial(){
        try {
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(denyButtonMaterial));
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(denyButtonMaterial, dev_denyButtonMaterial);
            save();
            return ChatColor.translateAlternateColorCodes(colorCode,yml.getString(denyButtonMaterial));
        }
    }

    /**
     * Reads the freezeLookAround flag, which sits next to freezePlayer and freezeTime among the
     * defaults. On failure it writes dev_freezeLookAround, saves, and re-reads.
     */
    public boolean getLookAround(){
        try {
            return yml.getBoolean(freezeLookAround);
        }
        catch (Exception e)
        {
            System.out.println(String.format(missingConfigutation, "settings.yml"));
            yml.set(freezeLookAround, dev_freezeLookAround);
            save();
            return yml.getBoolean(freezeLookAround);
        }
    }
}
