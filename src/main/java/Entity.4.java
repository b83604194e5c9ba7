import java.awt.Rectangle;

public class Entity {

    /**
     * Ten ai slots by default. Types 51, 55, 56 and 63 replace the array with a larger one.
     */
    protected double x = 0, y = 0, xv = 0, yv = 0, ai[] = new double[10];
    protected int style = 0;
    protected String meta;
    protected boolean toBeKilled = false;

    protected Rectangle hitbox;
    protected int hitboxoffsetx = 0,hitboxoffsety = 0;
    protected int hitboxwidth,hitboxheight;


    //CONFIG SECTION
    protected int bumpImmunity = 0;
    protected boolean cap_tangible = false;
    // CONFIG SECTION END

    protected int currentFrame = 0;
    protected int amountOfFrames = 0;
    protected int width, height;
    protected boolean dir = true;
    protected int hackID = 0, hackTimeUntilKick = 300,hacksReq = 1,health = 3,noCollectTimer = 0;

    double angle = 0;
    boolean bipCaptured = false;
    int npcdialogue = -1;
    boolean despawnable = false;

    // leave style as 0 if none
    protected void setVars(int type,boolean getImages) {

        if(type == 0) {
            amountOfFrames = 3;
            width = 16;
            height = 16;
            style = 0;
            yv = -2;
        }
        if(type == 1) {
            amountOfFrames = 4;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 2) {
            amountOfFrames = 7;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 1;

        }
        if(type == 3) {
            amountOfFrames = 7;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 2;

        }
        if(type == 4) {
            amountOfFrames = 3;
            width = 24;
            height = 24;
            hitboxoffsetx = 4;
            hitboxwidth = 16;
            style = 0;
            yv = -2;
        }
        // Type 8 shares this setup with type 5, but only type 5 reads meta below.
        if(type == 5||type == 8) {
            amountOfFrames = 4;
            width = 16;
            height = 16;
            style = 0;
        }
        if(type == 6) {
            amountOfFrames = 4;
            width = 16;
            height = 16;
            style = 1;
        }
        if(type == 7) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
            hackID = 3;
            hacksReq = 0;
        }
        if(type == 9) {
            amountOfFrames = 6;
            width = 16;
            height = 48;
            style = 1;
            ai[0] = 130;
            ai[2] = 1;
        }
        if(type == 10) {
            amountOfFrames = 6;
            width = 48;
            height = 16;
            style = 1;
            ai[0] = 130;
            ai[2] = 1;
        }
        if(type == 11) {
            amountOfFrames = 1;
            width = 8;
            height = 8;
            style = 2;
            // Uses x and y as they are at the time of the call, so the position has to be set
            // before setVars. Example: x = 100 gives ai[0] = 104, the centre of the 8-pixel
            // sprite.
            ai[0] = x + 4;
            ai[1] = y + 4;
        }
        if(type == 12) {
            amountOfFrames = 1;
            width = 15;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 13) {
            amountOfFrames = 2;
            width = 16;
            height = 32;
            style = 0;
            cap_tangible = true;
            health = 2;
        }
        if(type == 14) {
            amountOfFrames = 2;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 1;

        }
        if(type == 15) {
            amountOfFrames = 2;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 2;

        }
        if(type == 16) {
            amountOfFrames = 3;
            width = 16;
            height = 16;
            style = 0;
            // Direction is random for each spawned entity.
            dir = Main.rand.nextBoolean();
        }
        // Types 17, 41 and 46 share one setup.
        if(type == 17||type == 41||type == 46) {
            amountOfFrames = 4;
            width = 16;
            height = 24;
            style = 0;
            cap_tangible = true;
        }
        if(type == 18||type == 42) {
            amountOfFrames = 4;
            width = 24;
            height = 32;
            style = 0;
            health = 2;
            cap_tangible = true;
        }
        if(type == 19) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 1;
            cap_tangible = true;
        }
        if(type == 20) {
            amountOfFrames = 6;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 21) {
            amountOfFrames = 8;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 22) {
            amountOfFrames = 11;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 23) {
            amountOfFrames = 11;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 24) {
            amountOfFrames = 1;
            width = 32;
            height = 22;
            style = 0;
            cap_tangible = true;
        }
        if(type == 25) {
            amountOfFrames = 1;
            width = 32;
            height = 27;
            style = 0;
            cap_tangible = true;
        }
        if(type == 26) {
            amountOfFrames = 2;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 27) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 1;
            cap_tangible = true;
            hackID = 4;
            hacksReq = 0;
            despawnable = true;
        }
        if(type == 28) {
            amountOfFrames = 8;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            hackID = 5;
            hacksReq = 1;
        }
        if(type == 29) {
            amountOfFrames = 4;
            width = 24;
            height = 32;
            style = 1;
            cap_tangible = true;
        }
        if(type == 30) {
            // 64 frames in total; likewise 11 * 4 = 44 for type 31.
            amountOfFrames = 8 * 8;
            width = 32;
            height = 32;
            style = 2;
            cap_tangible = true;
        }
        if(type == 31) {
            amountOfFrames = 11*4;
            width = 21;
            height = 21;
            style = 2;
            cap_tangible = true;
        }
        if(type == 32)
        {
            amountOfFrames = 6;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 33){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 34){
            amountOfFrames = 4;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            hackID = 6;
            hackTimeUntilKick = 60;
            hacksReq = 0;
        }
        if(type == 35) {
            amountOfFrames = 1;
            width = 8;
            height = 8;
            style = 0;
        }
        if(type == 36||type == 43){
            amountOfFrames = 1;
            width = 8;
            height = 8;
            style = 0;
        }
        if(type == 37){
            amountOfFrames = 7;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            hackID = 7;

        }
        if(type == 38){
            amountOfFrames = 3;
            width = 14;
            height = 14;
            style = 2;
            cap_tangible = true;
            // Random starting value for ai[6], so entities of this type do not start in step.
            ai[6] = Utils.randomNum(0,400);
        }
        if(type == 39){
            amountOfFrames = 9;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 16;
            hitboxoffsetx = 8;
            hitboxheight = 24;
            hitboxoffsety = 8;
        }
        if(type == 40) {
            amountOfFrames = 14;
            width = 40;
            height = 32;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 24;
            hitboxoffsetx = 4;
            health = 3;
        }
        if(type == 44) {
            amountOfFrames = 6;
            width = 24;
            height = 32;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            hitboxheight = 24;
            hitboxoffsety = 8;
        }
        if(type == 45) {
            amountOfFrames = 6;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            hackID = 8;
            hacksReq = 2;
        }
        if(type == 47){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
        }
        if(type == 48){
            amountOfFrames = 8;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
        }
        if(type == 49){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 50){
            amountOfFrames = 2;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            hackID = 9;
            hacksReq = 3;
        }
        if(type == 51){
            health = 4;
            amountOfFrames = 16;
            width = 100;
            height = 100;
            hitboxheight = 50;
            hitboxwidth = 64;
            hitboxoffsetx = 18;
            hitboxoffsety = 50;
            style = 0;
            cap_tangible = true;
            // Reallocating discards the default ten-slot array. Indexes 10 to 19 are valid only
            // for types that do this.
            ai = new double[20];
            angle = 0;
        }
        if(type == 52) {
            amountOfFrames = 1;
            width = 24;
            height = 24;
            style = 0;
            cap_tangible = true;
        }
        if(type == 53 || type == 69){
            amountOfFrames = 1;
            width = 24;
            height = 14;
            style = 0;
            cap_tangible = true;
            // Type 69 always gets hackID 13. Type 53 gets a hackID only when bipCaptured is
            // already set.
            if(type == 69)hackID = 13;
            // Reads bipCaptured as it stands before the call, so it must be set first for hackID
            // 12 to apply.
            if(bipCaptured && type == 53) hackID = 12;
        }
        if(type == 54){
            amountOfFrames = 7;
            width = 64;
            height = 64;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 16;
            hitboxoffsetx = 22;
            hitboxheight = 32;
            // Random starting value for ai[2], so entities of this type do not start in step.
            ai[2] = Utils.randomNum(0,59);
            ai[0] = 29;
        }
        if(type == 55){
            amountOfFrames = 3;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
            // Fourteen slots are needed because the meta handling below writes ai[11] for this
            // type.
            ai = new double[14];
            // Random starting value for ai[0], written only after the array is replaced above.
            ai[0] = Utils.randomNum(0,359);
        }
        if(type == 56){
            amountOfFrames = 23;
            width = 84;
            height = 84;
            style = 0;
            cap_tangible = true;
            angle = 0;
            hitboxheight = 40;
            hitboxwidth = 45;
            hitboxoffsetx = 16;
            hitboxoffsety = 24;
            ai = new double[20];
            health = 4;
            // This must come after the reallocation above. On the default ten-slot array, index 14
            // would throw ArrayIndexOutOfBoundsException.
            ai[14] = x;
            ai[15] = y;
        }
        if(type == 57){
            amountOfFrames = 1;
            width = 19;
            height = 19;
            style = 0;
            cap_tangible = true;
            hackID = 10;
            hacksReq = 2;
            hackTimeUntilKick = 180;
            ai[2] = x;
            ai[3] = y;
            ai[4] = x;
            ai[5] = y;
            ai[6] = x;
            ai[7] = y;
        }
        if(type == 58){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
        }
        if(type == 59){
            amountOfFrames = 3;
            width = 84;
            height = 84;
            style = 0;
            angle = 0;
            hitboxheight = 40;
            hitboxwidth = 45;
            hitboxoffsetx = 16;
            hitboxoffsety = 24;
        }
        if(type == 60) {
            amountOfFrames = 2;
            width = 16;
            height = 16;
            style = 0;
        }
        if(type == 61){
            amountOfFrames = 2;
            width = 16;
            height = 16;
            style = 0;
            dir = Main.rand.nextBoolean();
        }
        if(type == 62) {
            amountOfFrames = 2;
            width = 32;
            height = 32;
            style = 0;
        }
        if(type == 63){
            amountOfFrames = 8;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            health = 4;
            ai = new double[20];
        }
        if(type == 64){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
        }
        if(type == 65){
            amountOfFrames = 2;
            width = 24;
            height = 8;
            style = 1;
            cap_tangible = true;
        }
        if(type == 66){
            amountOfFrames = 2;
            width = 32;
            height = 32;
            hitboxwidth = 20;
            hitboxoffsetx = 6;
            hitboxoffsety = 6;
            hitboxheight = 26;
            style = 2;
            cap_tangible = true;
            // The dialogue is chosen once, from Player state at setup.
            if(!Player.collectedCapManText[20]) npcdialogue = 72;
            else npcdialogue = 73;
        }
        if(type == 67){
            amountOfFrames = 4;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            hitboxoffsety = 8;
            hitboxheight = 16;
            style = 0;
            cap_tangible = true;
            npcdialogue = 71;
        }
        if(type == 68){
            amountOfFrames = 6;
            width = 16;
            height = 32;
            style = 0;
            cap_tangible = true;
            hackID = 11;
        }
        if(type == 70) {
            amountOfFrames = 5;
            // nextInt(5) gives 0 to 4, always a valid index for the five frames.
            currentFrame = Main.rand.nextInt(5);
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            npcdialogue = 104;
        }
        if(type == 71) {
            amountOfFrames = 1;
            width = 32;
            height = 48;
            style = 0;
            cap_tangible = false;
            npcdialogue = 108;
        }
        if(type == 72) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 1;
            cap_tangible = false;
            npcdialogue = 112;
            // Marked for removal at setup once the player has the map.
            if(Player.hasMap) toBeKilled = true;
        }
        if(meta != null)
        {
            // dir ends up true only when meta is "true", ignoring case.
            if(type == 65)dir = Boolean.valueOf(meta);
            if(type == 16)
            {
                if(meta.equals("fl"))
                {
                    ai[9] = 1;
                }
            }
            if(type == 57)
            {
                if(meta.equals("pow"))
                {
                    ai[1] = 1;
                }
            }
            if(type == 55){
                if (meta.equals("crate") || meta.equals("pumpkin"))
                {
                    boolean crate = meta.equals("crate");
                    if (crate)
                    {
                        npcdialogue = crate ? 36:37;
                        ai[6] = 1;
                    }
                    else npcdialogue = 37;
                }
                if (meta.equals("house"))
                {
                    npcdialogue = 42;
                }
                if (meta.equals("shop"))
                {
                    npcdialogue = 43;
                    ai[6] = 1;
                }
                if (meta.equals("buyer"))
                {
                    npcdialogue = 47;
                    ai[6] = 1;
                }
                if (meta.equals("map"))
                {
                    npcdialogue = 74;
                    ai[6] = 1;
                    ai[9] = 1;
                }
                if (meta.equals("friend"))
                {
                    npcdialogue = 82;
                    ai[8] = 1;
                    // Removed at setup unless coin 3 has been collected. Several metas here and in
                    // types 54 and 48 share this check.
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("business"))
                {
                    ai[6] = 1;

                    npcdialogue = 84;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                    // This must follow the assignment above so that it can clear it. -1 is also
                    // the field's default.
                    if(Player.collectedCapManText[27])npcdialogue = -1;
                }
                if (meta.equals("greattree"))
                {
                    npcdialogue = 92;
                    // Removed at setup once coin 10 has been collected.
                    if(Player.collectedCoins[10]) toBeKilled = true;
                }
                if (meta.equals("stampguru"))
                {
                    npcdialogue = 100;
                }
                if (meta.equals("mapgirl"))
                {
                    ai[6] = 1;
                    ai[11] = 1;
                }
                if (meta.equals("mapgirlalt"))
                {
                    ai[6] = 1;
                    ai[11] = 1;
                }
                if (meta.equals("line"))
                {
                    ai[6] = 1;
                    ai[11] = 1;
                }
            }
            if(type == 54){
                if (meta.equals("rest"))
                {
                    npcdialogue = 24;
                    ai[1] = 1;
                }
                if (meta.equals("rester"))
                {
                    npcdialogue = 81;
                    ai[1] = 1;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                // Both metas set ai[1] to 2; only "pass" also sets ai[6].
                if (meta.equals("g") || meta.equals("pass"))
                {
                    ai[1] = 2;
                    if(meta.equals("pass")) ai[6] = 1;
                }
                if (meta.equals("e"))
                {
                    ai[1] = 3;
                }
                if (meta.equals("tower"))
                {
                    ai[1] = 3;
                    npcdialogue = 28;
                }
                if (meta.equals("curious"))
                {
                    ai[1] = 2;
                    npcdialogue = 30;
                }
                if (meta.equals("history"))
                {
                    ai[1] = 3;
                    npcdialogue = 32;
                }
                if (meta.equals("donework"))
                {
                    ai[1] = 0;
                    npcdialogue = 29;
                }
                if (meta.equals("protect"))
                {
                    ai[1] = 2;
                    npcdialogue = 31;
                }
                if(meta.equals("protectfriend"))
                {
                    ai[1] = 2;
                    ai[6] = 1;
                }
                // "go" also sets ai[1] to 3; "warm" and "cold" only set ai[6].
                if(meta.equals("warm") || meta.equals("cold") || meta.equals("go")){
                    ai[6] = 1;
                    if(meta.equals("go")) ai[1] = 3;
                }
                if(meta.equals("shop"))
                {
                    npcdialogue = 45;
                }
                if(meta.equals("shop2"))
                {
                    npcdialogue = 50;
                    ai[1] = 3;
                    ai[6] = 1;
                }
                // This runs after every meta branch above, so any meta that leaves ai[1] at 1
                // ("rest", "rester") gets a flat 64x16 hitbox at offset 0. That replaces the 16x32
                // hitbox set for type 54.
                if (ai[1] == 1)
                {
                    hitboxheight = 16;
                    hitboxwidth = 64;
                    hitboxoffsetx = 0;
                }
            }
            if(type == 48){
                if (meta.equals("gem"))
                {
                    npcdialogue = 2;
                    ai[1] = 2;
                }
                // trap1 to trap3 and the "ex" variants below use exactly opposite conditions. For
                // a given save, only one of each pair survives setup.
                if (meta.equals("trap1"))
                {
                    ai[1] = 0;
                    if(Player.collectedCoins[1] || Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap2"))
                {
                    ai[1] = 3;
                    if(Player.collectedCoins[1] || Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap3"))
                {
                    ai[1] = 3;
                    npcdialogue = 3;
                    if(Player.collectedCoins[1] || Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap1ex"))
                {
                    ai[1] = 0;
                    if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap2ex"))
                {
                    ai[1] = 3;
                    if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap3ex"))
                {
                    ai[1] = 3;
                    npcdialogue = 3;
                    if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("look"))
                {
                    ai[1] = 3;
                }
                if (meta.equals("awk"))
                {
                    ai[1] = 3;
                }
                if (meta.equals("grav"))
                {
                    ai[1] = 1;
                    npcdialogue = 53;
                }
                if (meta.equals("cliff"))
                {
                    ai[1] = 2;
                }
                if (meta.equals("xplain"))
                {
                    ai[1] = 1;
                    npcdialogue = 4;
                }
                if (meta.equals("shop"))
                {
                    ai[1] = 3;
                    npcdialogue = 44;
                }
                if (meta.equals("shop2"))
                {
                    ai[1] = 2;
                    npcdialogue = 48;
                }
                if (meta.equals("town"))
                {
                    ai[1] = 1;
                    npcdialogue = 78;
                }
                if (meta.equals("rester"))
                {
                    ai[1] = 3;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("rester2"))
                {
                    ai[1] = 1;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("rester3"))
                {
                    ai[1] = 0;
                    npcdialogue = 83;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("hint"))
                {
                    ai[1] = 0;
                    npcdialogue = 80;
                }
            }
            if(type == 39){
                // A numeric meta is stored in ai[1]. For words the parse fails silently, and the
                // named branches below set ai[1] themselves.
                try{
                    ai[1] = Double.valueOf(meta);
                }catch(Exception e){}

                if(meta.equals("kl")){
                    xv = -3;
                    yv = -3;
                    ai[7] = 30;
                    ai[1] = 300;
                }else if(meta.equals("kr")){
                    ai[1] = 300;
                    xv = 3;
                    yv = -3;
                    ai[7] = 30;
                }else if(meta.equals("ku")){
                    ai[1] = 300;
                    yv = -7;
                    ai[7] = 30;
                }else if(meta.equals("drop")){
                    xv = Utils.randomNum(-3,3);
                    yv = -3;
                    ai[7] = 30;
                    ai[1] = 300;
                }
            }
            // The "ceil" variant is flagged for removal as soon as it is set up.
            if(type == 37) if(meta.equals("ceil"))
            {
                ai[7] = 1;
                toBeKilled = true;
            }
            if(type == 33) {
                try {
                    // Boolean.valueOf yields true only for "true" in any case; every other meta
                    // gives false.
                    dir = Boolean.valueOf(meta);

                } catch (Exception e) {
                    dir = Main.rand.nextBoolean();
                    xv = 0;
                }
            }
            if(type == 32) if(meta.equals("bomb")) ai[5] = 1;
            // Only the part before the first ';' is read. It must be an int, or a
            // NumberFormatException escapes.
            if(type == 30 || type == 31) ai[3] = Integer.valueOf(meta.split(";")[0]);
            if(type == 29) if(meta.equals("fr")) ai[0] = 1;
            // Meta has the form "name;number". The number goes into ai[1] and meta is cut down to
            // the name, so every later meta check in this method sees only the name. "kr" and "ku"
            // then replace the number with 180, while "kl" keeps it.
            if(type == 28) if(meta.split(";").length > 1){
                ai[1] = Integer.valueOf(meta.split(";")[1]);
                ai[6] = 10;
                meta = meta.split(";")[0];
                if(meta.equals("kl")){
                    xv = -6;
                    yv = -3;
                }else if(meta.equals("kr")){
                    ai[1] = 180;
                    xv = 6;
                    yv = -3;
                }else if(meta.equals("ku")){
                    ai[1] = 180;
                    yv = -7;
                }
            }
            if(type == 27) if(meta.equals("r")) dir = false;
            if(type == 26){
                if(meta.equals("kl")){
                    ai[1] = 180;
                    xv = -5;
                    yv = -3;
                    ai[6] = 10;
                }else if(meta.equals("kr")){
                    ai[1] = 180;
                    xv = 5;
                    yv = -3;
                    ai[6] = 10;
                }else if(meta.equals("ku")){
                    ai[1] = 180;
                    yv = -6;
                    ai[6] = 10;
                }
            }

            if(type == 20){
                // Expects "a;b" with two decimals. A single value without ';' is ignored, and the
                // defaults 180 and 7 are used instead.
                if(meta.split(";").length > 1){
                    ai[1] = Double.valueOf(meta.split(";")[0]);
                    ai[2] = Double.valueOf(meta.split(";")[1]);
                }else{
                    ai[1] = 180;
                    ai[2] = 7;
                }
            }
            // The else binds to the inner if, so "nc" is checked only for type 0. For any other
            // type this whole chain does nothing.
            if(type == 0) if(meta.equals("still")) yv = 0;
            else if(meta.equals("nc")){
                noCollectTimer = 30;
                yv = -3;
            }
            // "true" in any case gives 1; any other meta gives -1.
            if(type == 19) ai[2] = Boolean.valueOf(meta) ? 1 : -1;
            if(type == 14 || type == 15){
                if(meta.equals("ai2")) ai[0] = 2;
                else if(meta.equals("ai1")) ai[0] = 1;
            }
            if(type == 7){
                if(meta.equals("u")) yv = -5;
                else if(meta.equals("d")) yv = 2;
                else if(meta.equals("l")){
                    xv = -4;
                    yv = -1;
                }else if(meta.equals("r")){
                    xv = 4;
                    yv = -1;
                }
                else if(meta.equals("kl")){
                    xv = -5;
                    yv = -3;
                }else if(meta.equals("kr")){
                    xv = 5;
                    yv = -3;
                }else if(meta.equals("ku")){
                    yv = -5;
                }
                else if(meta.equals("dr")){
                    yv = -3;
                    xv = Utils.randomNum(-4,4);
                }
            }
            if(type == 5){
                if(meta.equals("rnd")){
                    xv = Utils.randomNum(-3.0,3.0) / 1.1;
                    yv = -5;
                }else if(meta.equals("drnd")){
                    xv = Utils.randomNum(-3.0,3.0) / 1.1;
                    yv = 5;
                }else if(meta.equals("srnd")){
                    xv = Utils.randomNum(-3.0,3.0) / 1.1;
                    noCollectTimer = 30;
                    yv = -5;
                }
                else{
                    // Any meta not matched above must be an int, or parseInt throws. The
                    // horizontal speed is centred on 5: 5 gives 0, 8 gives 3 / 1.1 ≈ 2.73, and 2
                    // gives about -2.73.
                    int index = Integer.parseInt(meta);
                    xv = (index - 5) / 1.1;
                    yv = -5;
                }


            }
            if(type == 6){
                // Meta must contain a ':'. Without one, index 1 is out of range and this throws.
                // "capd" sets both flags below.
                if(meta.split(":")[1].equals("d") || meta.split(":")[1].equals("capd")) ai[0] = 1;
                if(meta.split(":")[1].equals("cap") || meta.split(":")[1].equals("capd")){
                    ai[1] = 1;
                    cap_tangible = true;
                }
            }
            if(type == 11){
                // Meta must hold at least three ';'-separated fields: two decimals, then an int.
                // Anything less throws, and nothing here catches it.
                ai[2] = Double.parseDouble(meta.split(";")[0]);
                ai[3] = Double.parseDouble(meta.split(";")[1]);
                ai[4] = Integer.parseInt(meta.split(";")[2]);
            }
            // Any meta other than "dir" leaves dir at its default of true.
            if(type == 9 || type == 10) if(meta.equals("dir")) dir = false;

            // This applies to every type. Types 0 and 4 keep their own starting yv, while all
            // others are lifted 3 pixels and launched upward.
            if(meta.equals("?block")){
                if(type == 2 || type == 3|| type == 37|| type == 45){
                    ai[1] = 1;
                    currentFrame = 2;
                }
                if(type != 0 && type != 4) {
                    y -= 3;
                    yv = -6;
                }
                // Set for every type that spawns from a block, whatever its other settings.
                bumpImmunity = 7;
            }

            // This only matters for type 0, whose starting yv of -2 becomes 2.
            if(meta.equals("down") && type == 0){
                yv*=-1;
            }
            // Direction comes from Player.dir at spawn time, facing the opposite way.
            if(meta.equals("kick") && (type == 2 || type == 3|| type == 37|| type == 45)){
                ai[1] = 1;
                ai[2] = 1;
                ai[5] = 14;
                ai[6] = 10;
                if(type == 45) ai[7] = 1;
                dir = !Player.dir;
                currentFrame = 2;
            }
            // Same state as "kick", except ai[2] is 0, ai[6] is 180, and a random sideways speed
            // is added.
            if(meta.equals("drop") && (type == 2 || type == 3|| type == 37|| type == 45)){
                ai[1] = 1;
                ai[2] = 0;
                ai[5] = 14;
                ai[6] = 180;
                dir = !Player.dir;
                if(type == 45) ai[7] = 1;
                currentFrame = 2;
                xv = (double)Utils.randomNum(-4,4);
                yv = -3;
            }
            // Like "kick" but launched straight up, and ai[2] is left as it was.
            if(meta.equals("kickup") && (type == 2 || type == 3|| type == 37|| type == 45)){
                ai[1] = 1;
                ai[5] = 14;
                ai[6] = 10;
                if(type == 45) ai[7] = 1;
                dir = !Player.dir;
                currentFrame = 2;
                yv = -8;
            }
        }
        // A zero hitbox size means the sprite size is used. Example: type 2 gets hitbox width 16
        // but height 24. A size left over from an earlier call is nonzero and is kept.
        if(hitboxwidth == 0)hitboxwidth = width;
        if(hitboxheight == 0) hitboxheight = height;
        hitbox = new Rectangle(width,height);

    }

}
