package com.bravevel.idisguisegui;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.AgeableDisguise;
import de.robingrether.idisguise.disguise.ArmorStandDisguise;
import de.robingrether.idisguise.disguise.ChestedHorseDisguise;
import de.robingrether.idisguise.disguise.CreeperDisguise;
import de.robingrether.idisguise.disguise.Disguise;
import de.robingrether.idisguise.disguise.DisguiseType;
import de.robingrether.idisguise.disguise.EndermanDisguise;
import de.robingrether.idisguise.disguise.FallingBlockDisguise;
import de.robingrether.idisguise.disguise.HorseDisguise;
import de.robingrether.idisguise.disguise.ItemDisguise;
import de.robingrether.idisguise.disguise.LlamaDisguise;
import de.robingrether.idisguise.disguise.MinecartDisguise;
import de.robingrether.idisguise.disguise.ObjectDisguise;
import de.robingrether.idisguise.disguise.OcelotDisguise;
import de.robingrether.idisguise.disguise.ParrotDisguise;
import de.robingrether.idisguise.disguise.PigDisguise;
import de.robingrether.idisguise.disguise.RabbitDisguise;
import de.robingrether.idisguise.disguise.SheepDisguise;
import de.robingrether.idisguise.disguise.SizedDisguise;
import de.robingrether.idisguise.disguise.StyledHorseDisguise;
import de.robingrether.idisguise.disguise.VillagerDisguise;
import de.robingrether.idisguise.disguise.WolfDisguise;
import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class; this part builds a disguise from a player's menu choices and applies it
 * through the iDisguise API.
 */
public class iDisguiseGui extends JavaPlugin implements Listener {

    /**
     * Must be assigned before setMobDisguise runs; every disguise is applied through this
     * instance.
     */
    public static DisguiseAPI api;
    /**
     * Keyed by the lower-cased mob type; the value is the display name passed into the result
     * message. A missing key passes null to the message.
     */
    public static HashMap<String, String> mobNames = new HashMap<>();

    /**
     * The config path prefixes below are joined with "." and a label name, e.g. MobSubMenuKey +
     * ".SizeItemLabel".
     */
    private String fallingBlockMenuKey;
    private String itemMenuKey;
    private String holdingMenuKey;
    private String MobSubMenuKey;

	/**
	 * Builds a disguise of the player's chosen type, using the options stored in playerMenu, then
	 * tells the player whether it worked. The submenu string collects the chosen options as
	 * colour-coded text for the message. Any exception, including an unknown type name, ends in
	 * the failure message and is never thrown on.
	 */
	public void setMobDisguise(final Player p, PlayerMenu playerMenu) {
        String submenu = "";
        boolean rv = false;

        // Upper-cased so the switch labels and DisguiseType.valueOf can match it; the same value
        // is lower-cased again to look up mobNames.
        String mobType = playerMenu.getMobType().toUpperCase();

        // stringUtils keeps one item type at a time. setItemType must come before each formatLine,
        // because formatLine fills the label with whatever value was set last.
        StringUtils stringUtils = new StringUtils(p);

        // Make the disguise...
        try {
            Disguise mobDisguise;

            switch (mobType) {
                case "PIG":
                    // "&6&l" is gold bold and "&a" is green, so each option shows as gold bold
                    // text with green commas between.
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString();

                    PigDisguise pigDisguise = new PigDisguise();
                    pigDisguise.setAdult(playerMenu.getAdult());
                    pigDisguise.setSaddled(playerMenu.getSaddled());

                    rv = api.disguise(p, pigDisguise);

                    break;

                case "WOLF":
                    stringUtils.setItemType(playerMenu.getColorString());
                    String wolfCollarLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"CollarColorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + wolfCollarLabel +
                            "&a, &6&l" + playerMenu.getTamedString() + "&a, &6&l" + playerMenu.getAngryString();

                    WolfDisguise wolfDisguise = new WolfDisguise();
                    wolfDisguise.setCollarColor(playerMenu.getColorType());
                    wolfDisguise.setTamed(playerMenu.getTamed());
                    wolfDisguise.setAngry(playerMenu.getAngry());

                    rv = api.disguise(p, wolfDisguise);
                    break;

                case "SHEEP":
                    stringUtils.setItemType(playerMenu.getColorString());
                    String sheepColorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"ColorTypeItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + sheepColorLabel;

                    SheepDisguise sheepDisguise = new SheepDisguise();
                    sheepDisguise.setAdult(playerMenu.getAdult());
                    sheepDisguise.setColor(playerMenu.getColorType());

                    rv = api.disguise(p, sheepDisguise);
                    break;

                case "OCELOT":
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getOcelotString();

                    OcelotDisguise ocelotDisguise = new OcelotDisguise();
                    ocelotDisguise.setAdult(true);
                    ocelotDisguise.setCatType(playerMenu.getOcelotType());

                    rv = api.disguise(p, ocelotDisguise);
                    break;

                case "CREEPER":
                    submenu = "&6&l" + playerMenu.getPoweredString();

                    CreeperDisguise creeperDisguise = new CreeperDisguise();
                    creeperDisguise.setPowered(playerMenu.getPowered());

                    rv = api.disguise(p, creeperDisguise);
                    break;

                case "RABBIT":
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getRabbitString();

                    RabbitDisguise rabbitDisguise = new RabbitDisguise();
                    rabbitDisguise.setAdult(playerMenu.getAdult());
                    rabbitDisguise.setRabbitType(playerMenu.getRabbitType());

                    rv = api.disguise(p, rabbitDisguise);
                    break;

                case "PARROT":
                    stringUtils.setItemType(playerMenu.getVariantString());
                    submenu = "&6&l" + stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"VariantItemLabel")
                    ).getFmtStr();

                    ParrotDisguise.Variant variantType = playerMenu.getVariantType();

                    ParrotDisguise parrotDisguise = new ParrotDisguise();
                    parrotDisguise.setVariant(variantType);

                    rv = api.disguise(p, parrotDisguise);
                    break;

                case "VILLAGER":
                case "ZOMBIE_VILLAGER":
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getVillagerString();

                    VillagerDisguise villagerDisguise = new VillagerDisguise();
                    villagerDisguise.setAdult(playerMenu.getAdult());
                    villagerDisguise.setProfession(playerMenu.getVillagerType());

                    rv = api.disguise(p, villagerDisguise);
                    break;

                case "ZOMBIE":
                case "HUSK":
                case "CHICKEN":
                case "COW":
                case "MUSHROOM_COW":
                case "POLAR_BEAR":
                case "PIG_ZOMBIE":
                    submenu = "&6&l" + playerMenu.getAdultString();

                    // valueOf works here because each case label above is also a DisguiseType
                    // constant name.
                    AgeableDisguise mobDisguiseAge = new AgeableDisguise(DisguiseType.valueOf(mobType));
                    mobDisguiseAge.setAdult(playerMenu.getAdult());

                    rv = api.disguise(p, mobDisguiseAge);
                    break;

                case "MAGMA_CUBE":
                case "SLIME":
                    // The size is set as text so the SizeItemLabel template can show it, e.g. a
                    // size of 3 fills it in as "3".
                    stringUtils.setItemType(String.valueOf(playerMenu.getSize()));
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"SizeItemLabel")
                    ).getFmtStr();

                    SizedDisguise sizeDisguise = new SizedDisguise(DisguiseType.valueOf(mobType));
                    sizeDisguise.setSize(playerMenu.getSize());

                    rv = api.disguise(p, sizeDisguise);
                    break;

                case "ENDERMAN":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(holdingMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    ItemStack endermanItem = playerMenu.getItem();

                    EndermanDisguise endermanDisguise = new EndermanDisguise();
                    // STONE with data byte -1 is treated as no block, so the enderman keeps its
                    // default empty hand. Any other item, including plain stone, is put in its
                    // hand with its data value.
                    if (endermanItem.getType() != Material.STONE || endermanItem.getData().getData() != (byte)(-1)) {
                        endermanDisguise.setBlockInHand(endermanItem.getType());
                        endermanDisguise.setBlockInHandData(endermanItem.getData().getData());
                    }
                    rv = api.disguise(p, endermanDisguise);
                    break;

                case "FALLING_BLOCK":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(fallingBlockMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    stringUtils.setItemType(playerMenu.getCoordsString());
                    submenu += ", &6&l" + playerMenu.getCoordsString();

                    ItemStack fallblockItem = playerMenu.getItem();

                    FallingBlockDisguise fallingBlockDisguise = new FallingBlockDisguise();
                    // The same STONE/-1 pairing turns the falling block into AIR rather than
                    // stone.
                    if (fallblockItem.getType() == Material.STONE && fallblockItem.getData().getData() == (byte)(-1)) {
                        fallingBlockDisguise.setMaterial(Material.AIR);
                    } else {
                        fallingBlockDisguise.setMaterial(fallblockItem.getType());
                        fallingBlockDisguise.setData(fallblockItem.getData().getData());
                    }
                    // Applies the coordinate choice made in the menu.
                    fallingBlockDisguise.setOnlyBlockCoordinates(playerMenu.getCoords());

                    rv = api.disguise(p, fallingBlockDisguise);
                    break;

                case "ITEM":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(itemMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    stringUtils.setItemType(String.valueOf(playerMenu.getSize()));
                    submenu += ", &6&lAmount: " + playerMenu.getSize();

                    ItemStack gidItem = playerMenu.getItem();

                    ItemDisguise itemDisguise = new ItemDisguise();
                    // STONE/-1 gives an AIR item here too. The amount below comes from the same
                    // getSize value the slimes use.
                    if (gidItem.getType() == Material.STONE && gidItem.getData().getData() == (byte)(-1)) {
                        itemDisguise.setMaterial(Material.AIR);
                    } else {
                        itemDisguise.setMaterial(gidItem.getType());
                        itemDisguise.setData(gidItem.getData().getData());
                    }
                    itemDisguise.setAmount(playerMenu.getSize());

                    rv = api.disguise(p, itemDisguise);
                    break;

                case "BOAT":
                case "ENDER_CRYSTAL":
                    // These types take no options, so submenu stays "" and the shorter message
                    // form is used.
                    ObjectDisguise itemDisg = new ObjectDisguise(DisguiseType.valueOf(mobType));

                    rv = api.disguise(p, itemDisg);
                    break;

                case "MULE":
                case "DONKEY":
                    String horseArmorLabel;

                    stringUtils.setItemType(playerMenu.getArmorString());
                    horseArmorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseArmorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString() +
                            "&a, " + horseArmorLabel +
                            "&a, &6&l" + playerMenu.getChestString();

                    ChestedHorseDisguise chestedHorseDisguise = new ChestedHorseDisguise(DisguiseType.valueOf(mobType));
                    chestedHorseDisguise.setAdult(playerMenu.getAdult());
                    chestedHorseDisguise.setSaddled(playerMenu.getSaddled());
                    chestedHorseDisguise.setArmor(playerMenu.getArmorType());
                    chestedHorseDisguise.setHasChest(playerMenu.getChest());

                    rv = api.disguise(p, chestedHorseDisguise);
                    break;

                case "SKELETAL_HORSE":
                case "UNDEAD_HORSE":
                    // horseArmorLabel is declared in the MULE/DONKEY case. It shares the switch
                    // scope and is assigned here before it is read.
                    stringUtils.setItemType(playerMenu.getArmorString());
                    horseArmorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseArmorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString() +
                            "&a, &6&l" + horseArmorLabel;

                    HorseDisguise sketalHorseDisguise = new HorseDisguise(DisguiseType.valueOf(mobType));
                    sketalHorseDisguise.setAdult(playerMenu.getAdult());
                    sketalHorseDisguise.setSaddled(playerMenu.getSaddled());
                    sketalHorseDisguise.setArmor(playerMenu.getArmorType());

                    rv = api.disguise(p, sketalHorseDisguise);
                    break;

                case "HORSE":
                    String horseColorLabel;
                    String horseStyleLabel;

                    // The three labels are built one after another, each right after its own
                    // setItemType, so every template gets its matching value.
                    stringUtils.setItemType(playerMenu.getArmorString());
                    horseArmorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseArmorItemLabel")
                    ).getFmtStr();
                    stringUtils.setItemType(playerMenu.getHorseStyleString());
                    horseStyleLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey + "." + "HorseStyleItemLabel")
                    ).getFmtStr();
                    stringUtils.setItemType(playerMenu.getHorseColorString());
                    horseColorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseColorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString() +
                            "&a, &6&l" + horseArmorLabel +
                            "&a, &6&l" + horseStyleLabel +
                            "&a, &6&l" + horseColorLabel;

                    StyledHorseDisguise horseDisguise = new StyledHorseDisguise();
                    horseDisguise.setAdult(playerMenu.getAdult());
                    horseDisguise.setSaddled(playerMenu.getSaddled());
                    horseDisguise.setArmor(playerMenu.getArmorType());
                    horseDisguise.setStyle(playerMenu.getHorseStyleType());
                    horseDisguise.setColor(playerMenu.getHorseColorType());

                    rv = api.disguise(p, horseDisguise);
                    break;

                case "LLAMA":
                    String llamaColorLabel, llamaSaddleLabel;

                    stringUtils.setItemType(playerMenu.getLlamaColorString());
                    llamaColorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"LlamaColorItemLabel")
                    ).getFmtStr();
                    stringUtils.setItemType(playerMenu.getLlamaSaddleString());
                    llamaSaddleLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"LlamaSaddleItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + llamaColorLabel +
                            "&a, &6&l" + llamaSaddleLabel +
                            "&a, &6&l" + playerMenu.getChestString();

                    LlamaDisguise llamaDisguise = new LlamaDisguise();
                    llamaDisguise.setAdult(playerMenu.getAdult());
                    llamaDisguise.setColor(playerMenu.getLlamaColorType());
                    llamaDisguise.setSaddle(playerMenu.getLlamaSaddleType());
                    llamaDisguise.setHasChest(playerMenu.getChest());

                    rv = api.disguise(p, llamaDisguise);
                    break;

                case "MINECART":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(holdingMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    ItemStack blockItem = playerMenu.getItem();

                    MinecartDisguise minecartDisguise = new MinecartDisguise();
                    // STONE/-1 leaves the minecart with its default displayed block. Any other
                    // item is shown with its data value.
                    if (blockItem.getType() != Material.STONE || blockItem.getData().getData() != (byte)(-1)) {
                        minecartDisguise.setDisplayedBlock(blockItem.getType());
                        minecartDisguise.setDisplayedBlockData(blockItem.getData().getData());
                    }

                    rv = api.disguise(p, minecartDisguise);
                    break;

                case "ARMOR_STAND":
                    stringUtils.setItemType(playerMenu.getArmsString());
                    submenu = "&6&l" + playerMenu.getArmsString();

                    ArmorStandDisguise armorStandDisg = new ArmorStandDisguise();
                    armorStandDisg.setShowArms(playerMenu.getArms());

                    rv = api.disguise(p, armorStandDisg);
                    break;

                default:
                    // Any other type gets a plain disguise without options
                    DisguiseType mobDisguiseType = DisguiseType.valueOf(mobType);
                    mobDisguise = mobDisguiseType.newInstance();

                    rv = api.disguise(p, mobDisguise);
                    break;
            }

        } catch (Exception e) {
            // rv is forced false so the player sees the failure message. submenu may already hold
            // option text by this point.
            e.printStackTrace();
            rv = false;
        }

        // Message key suffix: 1 and 2 have no option text, 3 and 4 include submenu. The even
        // numbers are used when the type name starts with a vowel. For example, BOAT gives 1,
        // SLIME gives 3, ENDER_CRYSTAL gives 2 and ENDERMAN gives 4.
        int msgNo = 0;

        // submenu is still the initial "" only for cases that never assign it: BOAT, ENDER_CRYSTAL
        // and the default case.
        if (submenu == "")
            msgNo = (mobType.matches("^[aAeEiIoOuU].*")) ? 2 : 1;
        else
            msgNo = (mobType.matches("^[aAeEiIoOuU].*")) ? 4 : 3;

        // Both keys take the same arguments, the display name and the option text. Only the key
        // prefix differs between success and failure.
        if (rv) {
            p.sendMessage(
                    Messages.getMessage("mobdisgok" + msgNo, mobNames.get(mobType.toLowerCase()), submenu)
            );
        } else {
            p.sendMessage(
                    Messages.getMessage("mobdisgfail" + msgNo, mobNames.get(mobType.toLowerCase()), submenu)
            );
        }

	}
}
