package com.bravevel.idisguisegui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class iDisguiseGui extends JavaPlugin implements Listener {

    /**
     * Keys are looked up with the mob type exactly as PlayerMenu holds it, with no case change.
     * The switch in getConfirmItem upper-cases it instead, so a key in other case matches a case
     * there but finds no name here.
     */
    public static HashMap<String, String> mobNames = new HashMap<>();

    /*
     *  This HashMap contains info for the player menus. It's a HashMap
     *  because different players will have different info. It's used to
     *  update a players menu info.
     */
    public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<>();

    private String fallingBlockMenuKey;
    private String MobSubMenuKey;

    /*
     * Mob sub menu items.
     */
    private ItemStack mobSubMenuExitItem;
    private ItemStack mobSubMenuReturnItem;

    /**
     * Builds the confirm button for the mob sub menu. Its lore lists the mob's current settings,
     * one line per attribute.
     */
    public ItemStack getConfirmItem(StringUtils strUtils, PlayerMenu playerMenu, Player player) {

        String mobType = playerMenu.getMobType();

        // Set item name.
        strUtils.setItemName(mobNames.get(mobType));

        String subMenuConfirmItemPath = MobSubMenuKey + "." + "ConfirmItem";
        String subMenuConfirmItemLabel = (String) strUtils.formatLine(
                ConfigUtils.getConfStr(MobSubMenuKey + "." + "ConfirmLabel")).getFmtStr();
        String confirmItemLore1 = ConfigUtils.getConfStr(MobSubMenuKey + "." + "ConfirmLore1");
        String confirmItemLore2 = ConfigUtils.getConfStr(MobSubMenuKey + "." + "ConfirmLore2");
        List<String> confirmItemLores = new ArrayList<>();

        confirmItemLores.add((String) strUtils.formatLine(confirmItemLore1).getFmtStr());

        // Each case sets the item type on the shared StringUtils and then formats a lore line, so
        // the set call must come first. The same ConfirmLore2 template is reused for every
        // attribute, and each line shows only the value set just before it. The lore lines appear
        // in the order of these calls. A mob type with no case gets only the ConfirmLore1 line. A
        // null mob type throws here.
        switch (mobType.toUpperCase()) {
            case "ARMOR_STAND":
                strUtils.setItemType(playerMenu.getArmsString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "CHICKEN":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "CREEPER":
                strUtils.setItemType(playerMenu.getPoweredString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "DONKEY":
            case "MULE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getArmorString());
                String mobArmorLabelPath = MobSubMenuKey + "." + "HorseArmorItemLabel";
                String mobArmorLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobArmorLabelPath)).getFmtStr();
                confirmItemLores.add(mobArmorLabel);
                strUtils.setItemType(playerMenu.getChestString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "HORSE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getArmorString());
                String mobArmorLabelPath2 = MobSubMenuKey + "." + "HorseArmorItemLabel";
                String mobArmorLabel2 = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobArmorLabelPath2)).getFmtStr();
                confirmItemLores.add(mobArmorLabel2);
                strUtils.setItemType(playerMenu.getHorseStyleString());
                String mobStyleLabelPath = MobSubMenuKey + "." + "HorseStyleItemLabel";
                String mobStyleLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobStyleLabelPath)).getFmtStr();
                confirmItemLores.add(mobStyleLabel);
                strUtils.setItemType(playerMenu.getHorseColorString());
                String mobColorLabelPath = MobSubMenuKey + "." + "HorseColorItemLabel";
                String mobColorLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobColorLabelPath)).getFmtStr();
                confirmItemLores.add(mobColorLabel);
                break;
            case "COW":
            case "HUSK":
            case "MUSHROOM_COW":
            case "PIG_ZOMBIE":
            case "POLAR_BEAR":
            case "ZOMBIE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
               break;
            case "OCELOT":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getOcelotString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "PARROT":
                strUtils.setItemType(playerMenu.getVariantString());
                String variantLabelPath = MobSubMenuKey + "." + "VariantItemLabel";
                String variantLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(variantLabelPath)).getFmtStr();
                confirmItemLores.add(variantLabel);
                break;
            case "PIG":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "RABBIT":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getRabbitString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "SHEEP":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getColorString());
                String mobSheepColorLabelPath = MobSubMenuKey + "." + "ColorTypeItemLabel";
                String mobSheepColorLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobSheepColorLabelPath)).getFmtStr();
                confirmItemLores.add((String) strUtils.formatLine(mobSheepColorLabel).getFmtStr());
                break;
            case "SKELETAL_HORSE":
            case "UNDEAD_HORSE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getArmorString());
                String mobArmorLabelPath3 = MobSubMenuKey + "." + "HorseArmorItemLabel";
                String mobArmorLabel3 = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobArmorLabelPath3)).getFmtStr();
                confirmItemLores.add(mobArmorLabel3);
                break;
            case "MAGMA_CUBE" :
            case "SLIME":
                // Size is kept as a number, so it is turned into a string before it goes into the
                // item type.
                strUtils.setItemType(String.valueOf(playerMenu.getSize()));
                String mobSizeLabelPath = MobSubMenuKey + "." + "SizeItemLabel";
                String mobSizeLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobSizeLabelPath)).getFmtStr();
                confirmItemLores.add(mobSizeLabel);
                break;
            // This label comes from the falling block menu's section, not from the mob sub menu
            // section like the other labels.
            case "FALLING_BLOCK":
                strUtils.setItemType(playerMenu.getCoordsString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getItemName());
                String fallBlockLabelPath = fallingBlockMenuKey + "." + "ItemName";
                String mobFallBlockLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(fallBlockLabelPath)).getFmtStr();
                confirmItemLores.add(mobFallBlockLabel);
                break;
            case "VILLAGER":
            case "ZOMBIE_VILLAGER":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getVillagerString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "WOLF":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getColorString());
                String mobWolfColorLabelPath = MobSubMenuKey + "." + "CollarColorItemLabel";
                String mobWolfColorLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobWolfColorLabelPath)).getFmtStr();
                confirmItemLores.add(mobWolfColorLabel);
                strUtils.setItemType(playerMenu.getTamedString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getAngryString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "LLAMA":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getLlamaColorString());
                String mobLlamaColorLabelPath = MobSubMenuKey + "." + "LlamaColorItemLabel";
                String mobLlamaColorLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobLlamaColorLabelPath)).getFmtStr();
                confirmItemLores.add((String) strUtils.formatLine(mobLlamaColorLabel).getFmtStr());
                strUtils.setItemType(playerMenu.getLlamaSaddleString());
                String mobLlamaSaddleLabelPath = MobSubMenuKey + "." + "LlamaSaddleItemLabel";
                String mobLlamaSaddleLabel = (String) strUtils.formatLine(
                    ConfigUtils.getConfStr(mobLlamaSaddleLabelPath)).getFmtStr();
                confirmItemLores.add((String) strUtils.formatLine(mobLlamaSaddleLabel).getFmtStr());
                strUtils.setItemType(playerMenu.getChestString());
                confirmItemLores.add((String) strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
        }

        ItemStack confirmItem = ConfigUtils.getItemStack(subMenuConfirmItemPath, mobType, mobType, subMenuConfirmItemLabel);

        // Add item properties.
        ItemMeta confirmItemMeta = confirmItem.getItemMeta();
        // Bukkit's getItemMeta returns a copy, so the lore only reaches the item once setItemMeta
        // writes it back.
        confirmItemMeta.setLore(confirmItemLores);
        confirmItem.setItemMeta(confirmItemMeta);
        return confirmItem;
    }

    /**
     * Picks the Adult or Baby config entries from the player's current adult flag. The label is
     * formatted with the adult string as the item type, so the icon and its text describe the same
     * state.
     */
    public ItemStack getAdultBabyItem(StringUtils strUtils, PlayerMenu playerMenu) {

        String mobType = playerMenu.getMobType();

        // Set item name.
        strUtils.setItemName(mobNames.get(mobType));

        // Set item type.
        strUtils.setItemType(playerMenu.getAdultString());
        String mobAdultBabyPath = "";
        String mobAdultBabyLabelPath = "";

        // Both paths stay in the same section so the two item states can differ in config alone.
        if (playerMenu.getAdult()) {
            mobAdultBabyPath = MobSubMenuKey + "." + "AdultItem";
            mobAdultBabyLabelPath = MobSubMenuKey + "." + "AdultItemLabel";
        } else {
            mobAdultBabyPath = MobSubMenuKey + "." + "BabyItem";
            mobAdultBabyLabelPath = MobSubMenuKey + "." + "BabyItemLabel";
        }

        String mobAdultBabyLabel = (String) strUtils.formatLine(
                ConfigUtils.getConfStr(mobAdultBabyLabelPath)).getFmtStr();
        ItemStack mobTypeItem = ConfigUtils.getItemStack(mobAdultBabyPath, mobType, mobType, mobAdultBabyLabel);
        return mobTypeItem;
    }

    /**
     * Opens the sub menu for mobs whose only toggle is adult or baby. The player needs an entry in
     * playerMenuInfo first, or getting it gives null and the next call throws.
     */
    public void adultBabyMenu(Player player, String mobType) {

        closeInventory(player, "mob", 2, 1);

        // Find player info in HashMap.
        PlayerMenu playerMenu = playerMenuInfo.get(player);

        // Menu length for these mobs.
        playerMenu.setMenuLen(9);

        // Update the players playerMenuInfo.
        playerMenu.setMobType(mobType);
        // Every fresh open starts as adult. The mob type and this flag must be set before the
        // items below are built, because both item builders read them from playerMenu.
        playerMenu.setAdult(true);

        StringUtils strUtils = new StringUtils(player);

        // Set the adultBaby item.
        ItemStack adultBabyItem = getAdultBabyItem(strUtils, playerMenu);

        // Set the menu title.
        String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        // The title is formatted while the item name still holds the mob's name. The confirm item
        // built next changes the item type on the same StringUtils, so that call comes after this
        // one.
        String subMenuTitleStr = (String) strUtils.formatLine(subMenuTitle).getFmtStr();
        ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);

        // Create the menu.
        Inventory subMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);

        // Add items to the menu.
        subMenuInv.setItem(4, adultBabyItem);
        subMenuInv.setItem(9, mobSubMenuExitItem);
        subMenuInv.setItem(13, subMenuConfirmItem);
        subMenuInv.setItem(17, mobSubMenuReturnItem);

        // Open the menu.
        player.openInventory(subMenuInv);
    }

    /**
     * Same pattern as getAdultBabyItem, but for the powered flag. A true flag selects the
     * PoweredItem entries and false selects the NotPoweredItem entries. The label is formatted
     * with the powered string as the item type.
     */
    public ItemStack getPoweredNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

        String mobType = playerMenu.getMobType();

        // Set item name.
        strUtils.setItemName(mobNames.get(mobType));

        // Set item type.
        strUtils.setItemType(playerMenu.getPoweredString());
        String mobPoweredPath = "";
        String mobPoweredLabelPath = "";

        // Only the config paths depend on the flag. The name and type set above are shared by both
        // states.
        if (playerMenu.getPowered()) {
            mobPoweredPath = MobSubMenuKey + "." + "PoweredItem";
            mobPoweredLabelPath = MobSubMenuKey + "." + "PoweredItemLabel";
        } else {
            mobPoweredPath = MobSubMenuKey + "." + "NotPoweredItem";
            mobPoweredLabelPath = MobSubMenuKey + "." + "NotPoweredItemLabel";
        }

        String mobPoweredLabel = (String) strUtils.formatLine(
                ConfigUtils.getConfStr(mobPoweredLabelPath)).getFmtStr();
        ItemStack mobTypeItem = ConfigUtils.getItemStack(mobPoweredPath, mobType, mobType, mobPoweredLabel);
        return mobTypeItem;
    }

}
