/*
 * Describes either a stock item or one character's upgrade recipes, depending on which constructor
 * builds it. The item constructors run init, which sets the count to 1 and fills the display name,
 * description and owning character name from an item id. The two-int constructor instead runs
 * initRole, which fills three recipe tables of {item id, count} pairs for one of eight role ids.
 * getRoleLevel then picks one of those tables by level index, and the number methods adjust the
 * stored count. The byte constants are the item ids that init switches on, and their values
 * reappear as ids in the recipe rows.
 */
package com.cylazo.sjyxdld.demo;

/**
 * 物品类
 */
public class Item {

    /**
     * GJL, SMZ, NLJZ and NLQ hold 0, 1, 2 and 3, the same values as qjjh, smjh, jnjh and nljh, so
     * both sets name the same four ids; init uses only the lowercase set as case labels.
     */
    public static final byte GJL = 0;
    public static final byte NLJZ = 2;
    public static final byte NLQ = 3;
    public static final byte SMZ = 1;
    /**
     * Ids 5 to 28 come in runs of three per character, as init assigns them: pjdsz, pjdxk and hscd
     * (5 to 7) all get roleName Q妹, and hddyz, byqdwj and ptnz (26 to 28) all get 超婴.
     */
    public static final byte byqdwj = 27;
    public static final byte dlb = 12;
    public static final byte dzyj = 16;
    public static final byte fdj = 13;
    public static final byte fjkp = 23;
    public static final byte ftk = 20;
    public static final byte hddyz = 26;
    public static final byte hscd = 7;
    public static final byte hzsp = 10;
    public static final byte jmp = 9;
    public static final byte jnjh = 2;
    public static final byte jns = 4;
    public static final byte jyqx = 21;
    public static final byte kwdsz = 17;
    public static final byte lwh = 19;
    public static final byte mb = 25;
    public static final byte nljh = 3;
    public static final byte pjddp = 24;
    public static final byte pjdsz = 5;
    public static final byte pjdxk = 6;
    public static final byte ptnz = 28;
    public static final byte qjjh = 0;
    public static final byte slk = 15;
    public static final byte smjh = 1;
    public static final byte spbxm = 14;
    public static final byte tls = 11;
    public static final byte xh = 18;
    public static final byte xzsp = 8;
    public static final byte yyzt = 22;

    // 人物强化信息
    public static int[][] roleLevelXG = new int[][]{
            {50, 50, 5, 0},
            {100, 100, 10, 1},
            {150, 150, 15, 1},
            {50, 50, 0, 0},
            {100, 100, 5, 0},
            {150, 150, 5, 1},
            {50, 50, 0, 0},
            {100, 100, 0, 1},
            {150, 150, 0, 1},
            {50, 50, 0, 1},
            {100, 100, 0, 1},
            {150, 150, 0, 1},
            {50, 50, 5, 0},
            {100, 100, 5, 0},
            {150, 150, 10, 1},
            {50, 50, 0, 0},
            {100, 100, 5, 0},
            {150, 150, 0, 1},
            {50, 50, 5, 0},
            {100, 100, 5, 0},
            {150, 150, 5, 1},
            {50, 50, 0, 0},
            {100, 100, 0, 0},
            {150, 150, 0, 1}};

    /**
     * Recipe tables for the three upgrade steps, filled only by initRole. Each row is {item id,
     * count}. Row 0 is always a single prerequisite item with count 1, and every later row is a
     * material drawn from ids 0 to 3. They stay null when an item constructor builds the object,
     * or when initRole gets an id outside 1 to 8.
     */
    int[][] roleLevel1;
    int[][] roleLevel2;
    int[][] roleLevel3;

    // 此物品实现功效将作用于哪个角色
    String roleName;
    // 此物品总数
    int number;

    // 物品介绍
    String js;
    // 物品名称
    String name;
    /**
     * Set by the item constructors; the role constructor leaves it at 0.
     */
    int id;

    /**
     * id is set first, but init resets number to 1, so an item built this way always starts with a
     * count of 1.
     */
    public Item(int itemID) {
        id = itemID;
        init(itemID);
    }

    /**
     * init must run before number is assigned, because init sets number to 1 and would otherwise
     * overwrite num. Example: new Item(4, 3, x) ends with number 3 and name 技能石.
     */
    public Item(int itemID, int num, boolean flag) {
        init(itemID);
        this.number = num;
        this.id = itemID;
    }

    /**
     * 角色初始化
     */
    public Item(int roleID, int itemTypeInt) {
        // Only the recipe tables are set here. id and number stay 0, and name, js and roleName
        // stay null, so getName returns null for such an object.
        initRole(roleID);
    }

    /**
     * 角色具体信息初始化
     */
    public void initRole(int roleID) {
        // Each case handles one roleID from 1 to 8, and its three row-0 prerequisites are three
        // consecutive item ids. For example, role 1 uses 26, 27 and 28, role 2 uses 5, 6 and 7,
        // and role 8 uses 8, 9 and 10. The default case leaves all three tables as they were.
        switch(roleID){
            case 1:
                roleLevel1 = new int[2][2];
                // The array literal replaces the array allocated just before it, so the row count
                // comes from the literal. Here level one needs one of item 26 plus five of item 2.
                roleLevel1 = new int[][]{{26, 1},
                                         {2, 5}};
                roleLevel2 = new int[3][2];
                roleLevel2 = new int[][]{{27, 1},
                                         {2, 5},
                                         {3, 10}};
                roleLevel3 = new int[3][2];
                roleLevel3 = new int[][]{{28, 1},
                                         {2, 15},
                                         {3, 10}};
                break;
            case 2:
                roleLevel1 = new int[3][2];
                // Filled cell by cell, so the allocation above must have exactly as many rows as
                // are written here: three for this table and four for roleLevel3 below.
                roleLevel1[0][0] = 5;
                roleLevel1[0][1] = 1;
                roleLevel1[1][0] = 0;
                roleLevel1[1][1] = 5;
                roleLevel1[2][0] = 2;
                roleLevel1[2][1] = 5;
                roleLevel2 = new int[3][2];
                roleLevel2[0][0] = 6;
                roleLevel2[0][1] = 1;
                roleLevel2[1][0] = 0;
                roleLevel2[1][1] = 5;
                roleLevel2[2][0] = 2;
                roleLevel2[2][1] = 5;
                roleLevel3 = new int[4][2];
                roleLevel3[0][0] = 7;
                roleLevel3[0][1] = 1;
                roleLevel3[1][0] = 0;
                roleLevel3[1][1] = 10;
                roleLevel3[2][0] = 2;
                roleLevel3[2][1] = 10;
                roleLevel3[3][0] = 3;
                roleLevel3[3][1] = 10;
                break;
            case 3:
                roleLevel1 = new int[2][2];
                roleLevel1 = new int[][]{{20, 1},
                                         {1, 5}};
                roleLevel2 = new int[4][2];
                roleLevel2 = new int[][]{{21, 1},
                                         {0, 5},
                                         {1, 5},
                                         {3, 5}};
                roleLevel3 = new int[4][2];
                roleLevel3 = new int[][]{{22, 1},
                                         {1, 10},
                                         {0, 10},
                                         {3, 10}};
                break;
            case 4:
                roleLevel1 = new int[2][2];
                roleLevel1 = new int[][]{{17, 1},
                                         {3, 5}};
                roleLevel2 = new int[3][2];
                roleLevel2 = new int[][]{{18, 1},
                                         {0, 5},
                                         {3, 5}};
                roleLevel3 = new int[3][2];
                roleLevel3 = new int[][]{{19, 1},
                                         {0, 15},
                                         {3, 15}};
                break;
            case 5:
                roleLevel1 = new int[2][2];
                roleLevel1 = new int[][]{{11, 1},
                                         {2, 5}};
                roleLevel2 = new int[3][2];
                roleLevel2 = new int[][]{{12, 1},
                                         {1, 5},
                                         {2, 5}};
                roleLevel3 = new int[5][2];
                // Level three for role 5 needs item 13 once, five each of ids 0 and 1, and ten
                // each of ids 2 and 3.
                roleLevel3 = new int[][]{{13, 1},
                                         {0, 5},
                                         {1, 5},
                                         {2, 10},
                                         {3, 10}};
                break;
            case 6:
                roleLevel1 = new int[2][2];
                roleLevel1 = new int[][]{{14, 1},
                                         {0, 5}};
                roleLevel2 = new int[3][2];
                roleLevel2 = new int[][]{{15, 1},
                                         {1, 5},
                                         {2, 5}};
                roleLevel3 = new int[4][2];
                roleLevel3 = new int[][]{{16, 1},
                                         {0, 10},
                                         {1, 10},
                                         {3, 10}};
                break;
            case 7:
                roleLevel1 = new int[2][2];
                roleLevel1 = new int[][]{{23, 1},
                                         {2, 5}};
                roleLevel2 = new int[3][2];
                roleLevel2 = new int[][]{{24, 1},
                                         {2, 5},
                                         {0, 5}};
                roleLevel3 = new int[4][2];
                // The literal has five rows although the array allocated just before has four. The
                // assignment replaces that array, so roleLevel3 ends up with five rows.
                roleLevel3 = new int[][]{{25, 1},
                                         {2, 5},
                                         {1, 5},
                                         {0, 10},
                                         {3, 10}};
                break;
            case 8:
                roleLevel1 = new int[2][2];
                // 道具所需前置材料
                roleLevel1[0][0] = 8;
                roleLevel1[0][1] = 1;
                // 道具所需其他材料
                roleLevel1[1][0] = 1;
                roleLevel1[1][1] = 5;
                roleLevel2 = new int[2][2];
                // 道具所需前置材料
                roleLevel2[0][0] = 9;
                roleLevel2[0][1] = 1;
                // 道具所需其他材料
                roleLevel2[1][0] = 0;
                roleLevel2[1][1] = 10;
                roleLevel3 = new int[4][2];
                // Level three for role 8 needs item 10 once, plus 5 of id 0, 15 of id 1 and 10 of
                // id 3.
                roleLevel3 = new int[][]{{10, 1},
                                         {0, 5},
                                         {1, 15},
                                         {3, 10}};
                break;
            default:
                break;
        }
    }

    /**
     * 获取角色升级素材
     */
    public int[][] getRoleLevel(int roleLevel) {
        // Returns the field itself rather than a new array, so a caller that writes into the
        // result changes this object's recipe.
        int[][] tempRoleLevel = null;
        switch(roleLevel){
            case 0:
                tempRoleLevel = roleLevel1;
                break;
            case 1:
                tempRoleLevel = roleLevel2;
                break;
            case 2:
                tempRoleLevel = roleLevel3;
                break;
            // Index 3 returns the same third-level table as index 2, so those two levels share one
            // recipe. Any other index, including a negative one, yields null, as does any index
            // whose table initRole never filled.
            case 3:
                tempRoleLevel = roleLevel3;
                break;
            default:
                break;
        }
        return tempRoleLevel;
    }

    /**
     * No bound is applied, so a negative num lowers the count and a large sum can overflow int.
     */
    public void addNumber(int num) {
        number = number + num;
    }

    public void addNumber() {
        number = number + 1;
    }

    /**
     * Decrements with no floor, so calling it at number 0 leaves -1.
     */
    public void moveNumber() {
        number = number - 1;
    }

    // 获取物品数量
    public int getNumber() {
        return this.number;
    }

    // 获取物品名称
    public String getName() {
        // Returns null if init never ran, or ran with an id no case matches.
        return this.name;
    }

    /**
     * 物品基本信息初始化
     */
    public void init(int itemID) {
        // Set before the switch, so every call leaves number at 1, even for an id that matches no
        // case.
        number = 1;
        switch(itemID){
            // The byte constants are compile-time constants widened to int, which lets them serve
            // as case labels in this int switch.
            case qjjh:
                // Ids 0 to 4 are generic materials tied to no character, which init marks with
                // roleName 没有.
                roleName = "没有";
                name = "强击精华";
                js = "可以为物品注入破坏的力量。";
                break;
            case smjh:
                roleName = "没有";
                name = "生命精华";
                js = "可以为物品注入生命的力量。";
                break;
            case jnjh:
                roleName = "没有";
                name = "聚能精华";
                js = "可以略微提高物品收集能量的速度。";
                break;
            case nljh:
                roleName = "没有";
                name = "能量精华";
                js = "可以略微提高物品收集能量的多少。";
                break;
            case jns:
                roleName = "没有";
                name = "技能石";
                js = "用来升级技能的特殊魔力石。";
                break;
            case pjdsz:
                // roleName holds the character's display name as text, not one of the numeric role
                // ids that initRole takes.
                roleName = "Q妹";
                name = "破旧的梳子";
                js = "一把破旧的梳子，可以和某些精华一起强化Q妹的能力。";
                break;
            case pjdxk:
                roleName = "Q妹";
                name = "废旧的相框";
                js = "一个破旧的相框，可以和某些精华一起强化Q妹的能力。";
                break;
            case hscd:
                roleName = "Q妹";
                name = "红色绸缎";
                js = "一条普通的绸缎，可以和某些精华一起强化Q妹的能力。";
                break;
            case xzsp:
                roleName = "熊猫人";
                name = "胸针碎片";
                js = "一块胸针的碎片，可以和某些精华一起强化熊猫人的能力。";
                break;
            case jmp:
                roleName = "熊猫人";
                name = "旧铭牌";
                js = "一个废旧的铭牌，可以和某些精华一起强化熊猫人的能力。";
                break;
            case hzsp:
                roleName = "熊猫人";
                name = "徽章碎片";
                js = "一块徽章的碎片，可以和某些精华一起强化熊猫人的能力。";
                break;
            case tls:
                roleName = "机器人";
                name = "铁螺栓";
                js = "一块铁螺丝，可以和某些精华一起强化机器人的能力。";
                break;
            case dlb:
                roleName = "机器人";
                name = "电路板";
                js = "一块电路板，可以和某些精华一起强化机器人的能力。";
                break;
            case fdj:
                roleName = "机器人";
                name = "发动机";
                js = "一台发动机，可以和某些精华一起强化机器人的能力。";
                break;
            case spbxm:
                roleName = "手机人";
                name = "食品保鲜膜";
                js = "一块食品保鲜膜，可以和某些精华一起强化手机人的能力。";
                break;
            case slk:
                roleName = "手机人";
                name = "塑料壳";
                js = "一块塑料壳，可以和某些精华一起强化手机人的能力。";
                break;
            case dzyj:
                roleName = "手机人";
                name = "电子元件";
                js = "一块电子元件，可以和某些精华一起强化手机人的能力。";
                break;
            case kwdsz:
                roleName = "木头人";
                name = "枯萎的树枝";
                js = "一根枯萎的树枝，可以和某些精华一起强化木头人的能力。";
                break;
            case xh:
                roleName = "木头人";
                name = "鲜花";
                js = "一朵鲜花，可以和某些精华一起强化木头人的能力。";
                break;
            case lwh:
                roleName = "木头人";
                name = "礼物盒";
                js = "一个礼物盒，可以和某些精华一起强化木头人的能力。";
                break;
            case ftk:
                roleName = "肌肉男";
                name = "废铁块";
                js = "一块废铁块，可以和某些精华一起强化肌肉男的能力。";
                break;
            case jyqx:
                roleName = "肌肉男";
                name = "简易器械";
                js = "一台简易器械，可以和某些精华一起强化肌肉男的能力。";
                break;
            case yyzt:
                roleName = "肌肉男";
                name = "医用针筒";
                js = "一根医用针筒，可以和某些精华一起强化肌肉男的能力。";
                break;
            case fjkp:
                roleName = "小丑";
                name = "废旧卡片";
                js = "一张废旧卡片，可以和某些精华一起强化小丑的能力。";
                break;
            case pjddp:
                roleName = "小丑";
                name = "破旧的斗篷";
                js = "一件破旧的斗篷，可以和某些精华一起强化小丑的能力。";
                break;
            case mb:
                roleName = "小丑";
                name = "木棒";
                js = "一根木棒，可以和某些精华一起强化小丑的能力。";
                break;
            case hddyz:
                roleName = "超婴";
                name = "海盗的眼罩";
                js = "一个海盗的眼罩，可以和某些精华一起强化超婴的能力。";
                break;
            case byqdwj:
                roleName = "超婴";
                name = "被遗弃的玩具";
                js = "一个被遗弃的玩具，可以和某些精华一起强化超婴的能力。";
                break;
            case ptnz:
                roleName = "超婴";
                name = "普通奶嘴";
                js = "一个普通奶嘴，可以和某些精华一起强化超婴的能力。";
                break;
            // An unknown id keeps whatever name, js and roleName the object already had, which is
            // null on a newly built object.
            default:
                break;
        }
    }
}
