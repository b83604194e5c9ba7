import java.awt.Point;

public class Utils {

    /**
     * With angle 0 and dist 10 this gives (x, y - 10). With angle 90 it gives (x - 10, y). The x -
     * x term is always 0, so only dist moves the point, and the cast truncates toward zero.
     */
    static Point rotateAroundPoint(double x, double y, double angle, double dist) {
        double cx = ((Math.cos(Math.toRadians(angle))*(x - x)) - (Math.sin(Math.toRadians(angle))*(y + dist - y)) + x);
        double cy = ((Math.sin(Math.toRadians(angle))*(x - x)) - (Math.cos(Math.toRadians(angle))*(y + dist - y)) + y);
        return new Point((int)cx, (int)cy);
    }

    /**
     * This is the same arithmetic as the overload above, with the offset taken from (x, y)
     * relative to the anchor instead of a fixed distance.
     */
    static Point rotateAroundPoint(int anchx, int anchy, int x, int y, double angle) {
        double cx = ((Math.cos(Math.toRadians(angle))*(x - anchx)) - (Math.sin(Math.toRadians(angle))*(y - anchy)) + anchx);
        double cy = ((Math.sin(Math.toRadians(angle))*(x - anchx)) - (Math.cos(Math.toRadians(angle))*(y - anchy)) + anchy);
        return new Point((int)cx, (int)cy);
    }

    static double distanceToPlayer(Entity e) {
        // This uses width and height, while distanceToEntity uses hitboxwidth and hitboxheight, so
        // the two can give different centres for the same entity.
        double x = e.x + e.width / 2.0;
        double y = e.y + e.height / 2.0;
        double px = Player.x + Player.hitbox.width / 2.0;
        double py = Player.y + Player.hitbox.height / 2.0;
        double distToPl = Math.sqrt(Math.pow(x-px, 2) + Math.pow(y-py, 2));
        return distToPl;
    }

    static double distanceToPlayerCenter(int x, int y) {
        double px = Player.x + Player.hitbox.width / 2.0;
        double py = Player.y + Player.hitbox.height / 2.0;
        double distToPl = Math.sqrt(Math.pow(x-px, 2) + Math.pow(y-py, 2));
        return distToPl;
    }

    //Smallest distance from x, y to any corner of the player's hitbox
    static double distanceToPlayerAnyIntersections(int x, int y) {
        // Starts at MAX_VALUE so the first corner's distance always replaces it.
        double minDist = Double.MAX_VALUE;
        double px = Player.x + Player.hitbox.width;
        double py = Player.y + Player.hitbox.height;
        double distToPl = 0;

        // There is no case 0, so the first pass uses the bottom-right corner set before the loop.
        // Cases 1 to 3 cover the bottom-left, top-right and top-left corners.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 1: px = Player.x; py = Player.y + Player.hitbox.height; break;
                case 2: px = Player.x + Player.hitbox.width; py = Player.y; break;
                case 3: px = Player.x; py = Player.y; break;
            }

            distToPl = Math.sqrt(Math.pow(x-px, 2) + Math.pow(y-py, 2));
            if (distToPl < minDist) minDist = distToPl;
        }
        return minDist;
    }

    //Distance from the point x, y to the centre of the tile
    static double distanceToTile(int x, int y, Tile t) {
        double tx = t.bx + 8;
        double ty = t.by + 8;
        double distToPl = Math.sqrt(Math.pow(x-tx, 2) + Math.pow(y-ty, 2));
        return distToPl;
    }

    //Distance from the point x, y to the centre of the entity's hitbox
    static double distanceToEntity(int x, int y, Entity e) {
        double ex = e.x + e.hitboxwidth / 2;
        double ey = e.y + e.hitboxheight / 2;
        double distToPl = Math.sqrt(Math.pow(x-ex, 2) + Math.pow(y-ey, 2));
        return distToPl;
    }

    static void bombPosition(int x, int y, boolean player) {
        final int radius = 48; //Max distance from centre

        // The returned array may hold nulls, which the loop skips.
        Tile[] closeTiles = getTilesCloseTo(x, y, 4);
        int count = 0;
        for (Tile t : closeTiles) {
            if (t != null && distanceToTile(x, y, t) < radius) {
                // Every tile in range is bumped. Only visible type 5 tiles are also destroyed and
                // counted.
                t.bump(0, false, false, false, true, true);
                if (t.type == 5 && !t.hidden) {
                    t.destroy();
                    count++;
                }
            }
        }

        // Checks the nearest of the player's four hitbox corners rather than the centre, so a
        // blast reaches a large hitbox as soon as any corner is within 48.
        if (distanceToPlayerAnyIntersections(x, y) < radius) {
            if (player) {
                // When the player's own bomb goes off, it never hurts the player. It only sets an
                // upward speed, and only when Player.y is above the blast point.
                if (Player.y < y) {
                    Player.yv = -10;
                }
            } else {
                Player.deathCause = 0;
                Player.damagePlayer(1, true);
            }
        }

        for (int i = 0; i < Main.entities.size(); i++) {
            if (distanceToEntity(x, y, Main.entities.get(i)) < radius) {
                int[] badStates = {0, 5, 6, 8, 9, 12};
                // A type 51 entity whose ai[1] is in badStates skips this branch. Because it is
                // neither 13 nor 28, it falls to the nonKillables check and can still be knocked
                // out.
                if (Main.entities.get(i).type == 51 && !checkGroup(badStates, (int)Main.entities.get(i).ai[1])) {
                    Main.entities.get(i).ai[1] = 6;
                    Main.entities.get(i).ai[2] = 60;
                } else if (Main.entities.get(i).type == 13) {
                    Main.entities.get(i).damageCoinRock(true);
                } else if (Main.entities.get(i).type == 28 && Main.entities.get(i).ai[1] == 0) {
                    Main.entities.get(i).yv = -2;
                    Main.entities.get(i).ai[1] = 360;
                } else if (!checkGroup(EntityID.nonKillables, Main.entities.get(i).type)) {
                    Main.entities.get(i).knockout();
                }
            }
        }

        // The brick sound plays only if at least one tile was destroyed. Subtracting the scroll
        // offsets gives the screen position of the blast.
        if (count > 0) SoundManager.playSound((Main.rand.nextBoolean() ? SoundManager.brickbreak1 : SoundManager.brickbreak2), x - Main.scrx, y - Main.scry);
        SoundManager.playSound(SoundManager.killerexpl, x - Main.scrx, y - Main.scry);

        // Four diagonal effects with velocities of plus or minus 1 on each axis.
        Main.effects.add(new Effect(30, x + -8, y + -8, 1.0, 1.0, 0.9, 0.9, 25));
        Main.effects.add(new Effect(30, x + -8, y + -8, -1.0, 1.0, 0.9, 0.9, 25));
        Main.effects.add(new Effect(30, x + -8, y + -8, 1.0, -1.0, 0.9, 0.9, 25));
        Main.effects.add(new Effect(30, x + -8, y + -8, -1.0, -1.0, 0.9, 0.9, 25));

        // Ten effects spaced 36 degrees apart (0, 36, ..., 324) at speed 2 form a full ring.
        for (int i = 0; i < 10; i++) {
            double angle = i * 36;
            Main.effects.add(new Effect(31, x + -8, y + -8, Math.cos(Math.toRadians(angle)) * 2, Math.sin(Math.toRadians(angle)) * 2, 0.9, 0.9, 60));
        }
    }

    protected static String getLocationName(int id) {
        // Any exception, such as an id outside the array, returns the fixed fallback name in the
        // current language.
        try {
            return Main.language ? LocationID.names[id] : LocationID.namesj[id];
        } catch (Exception e) {
            return Main.language ? "WATERFALL KINGDOM" : "カスケードのくに";
        }
    }

    protected static void setSpecialGetToMap() {
        // The "!" is appended only when Main.language is true.
        Main.specialGetName = "YOU GOT THE WORLDMIESTER" + (Main.language ? "!" : "");
        // The {c} placeholder is passed through insertCurrentControls before it is shown.
        Main.specialGetNameSub = insertCurrentControls((Main.language ? "PRESS {c} TO OPEN THE MAP!" : "{c}をおすとマップをひらく"));
    }

    protected static void setSpecialGetToLuigi() {
        Main.specialGetName = "YOU GOT LUIGI'S CAP" + (Main.language ? "!" : "");
        Main.specialGetNameSub = "IT'S A ME, LUIGI!";
    }

    protected static void setSpecialGetNames(int id, boolean stamp) {
        if (stamp) {
            Main.specialGetName = "YOU GOT A STAMP" + (Main.language ? "!" : "");
            // Ids not listed here, including 0 and negatives, get the default text.
            switch (id) {
                case 1: Main.specialGetNameSub = Main.language ? "ATOP THE RUINED HOUSE" : "かくされたいえのうえ"; break;
                case 2: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE AT MISUMALA TOWER" : "ミスマラとうのやねのチクタク"; break;
                case 3: Main.specialGetNameSub = Main.language ? "BIRDS AT THE POISON POND" : "どくうみのとまったとり"; break;
                case 4: Main.specialGetNameSub = Main.language ? "POSION POND - HOP, SKIP, JUMP!" : "ホプ、スキップ、ジャンプ！ どくうみに"; break;
                case 5: Main.specialGetNameSub = Main.language ? "HIGH JUMP IN Verglas Pass" : "ベルグラちかのだいとび"; break;
                case 6: Main.specialGetNameSub = Main.language ? "HIDDEN ROOM IN Verglas Pass" : "ベルグラちかのひみつへや"; break;
                case 7: Main.specialGetNameSub = Main.language ? "FAIRY HIGH IN THE TREES" : "たかいたかーい ようせいとあった"; break;
                case 8: Main.specialGetNameSub = Main.language ? "A NEW KINGDOM?! GUARDED TREASURE" : "あたらしいくに？！かくれが"; break;
                case 9: Main.specialGetNameSub = Main.language ? "LOW GRAVITY ATHLETICS WITH HIGH STAKES" : "もりのようせいから"; break;
                case 10: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE - SAKURA ON FIRE!" : "あついあつい さくらのチクタク"; break;
                case 11: Main.specialGetNameSub = Main.language ? "STUCK IN A ROCKY HARD PLACE" : "ロックブロックのうしろから"; break;
                case 12: Main.specialGetNameSub = Main.language ? "DIG IT UP! STUCK IN THE WALL" : "ほりだし！\u3000さくらのかべのなか"; break;
                case 13: Main.specialGetNameSub = Main.language ? "LEDGE AT THE TWILIGHT TOWER ENTRANCE" : "トワイライトタワーいりぐちのがけ"; break;
                case 14: Main.specialGetNameSub = Main.language ? "UNDER THE WARP PIPE" : "わーぷどかんのした"; break;
                case 15: Main.specialGetNameSub = Main.language ? "TREASURE OF ELBANIA WELL" : "エルバニアいどの かがやくおたから"; break;
                case 16: Main.specialGetNameSub = Main.language ? "FREAKY FIERY FEAT" : "かじにちかい\u3000もりみごと"; break;
                case 17: Main.specialGetNameSub = Main.language ? "HIGH ABOVE THE WOOLSAND" : "たかいたかい\u3000ホコリすなのうえ"; break;
                case 18: Main.specialGetNameSub = Main.language ? "HOT HOT AHH!! COOKED STAMP" : "あついあつい！\u3000ハンコやき"; break;
                case 19: Main.specialGetNameSub = Main.language ? "FOUND THE REFRIGERATOR ROOM!" : "れいぞうこしつをみつけった"; break;
                case 20: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE - FIREBAR PERIL" : "きけんなかべきっく でんせつのチクタク"; break;
                case 21: Main.specialGetNameSub = Main.language ? "KING CHEEP'S APPROVAL STAMP" : "プクプクさまのさんせいハンコ"; break;
                case 22: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE - LEGENDARY ATHLETICS" : "さいこうアスレチック でんせつのチクタク"; break;
                case 23: Main.specialGetNameSub = Main.language ? "PLUNDERIN' THE S.S. SHELLBOUND!" : "どくおうていごうの\u3000おたから"; break;
                default: Main.specialGetNameSub = Main.language ? "ATOP THE STUMP" : "きりかぶのうえ"; break;
            }
        } else {
            Main.specialGetName = "YOU GOT A STAR COIN" + (Main.language ? "!" : "");
            switch (id) {
                case 1: Main.specialGetNameSub = Main.language ? "TREASURE OF THE FOREST FARIES" : "もりのようせいから"; break;
                case 2: Main.specialGetNameSub = Main.language ? "BRAWL WITH THE GOOMBEETLE QUEEN" : "たたかい！ クリムシのじょおう"; break;
                case 3: Main.specialGetNameSub = Main.language ? "JACKPOT! BUSINESS THAT PAYS" : "おおあたり！\u3000きぎょうかから"; break;
                case 4: Main.specialGetNameSub = Main.language ? "ELECTRIC ENCOUNTER WITH ZAPPIT!" : "ビリビリぼうせん！\u3000ザッピト"; break;
                case 5: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE AT THE RUINED HOUSE" : "かくされたいえのチクタク"; break;
                // These read LocationID arrays at fixed indices 6, 4 and 2. Unlike
                // getLocationName, nothing here catches an out-of-range index.
                case 6: Main.specialGetNameSub = Main.language ? "SHOPPING AT " + LocationID.names[6] : LocationID.namesj[6] + "で\u3000おかいもの"; break;
                case 7: Main.specialGetNameSub = Main.language ? "SHOPPING AT " + LocationID.names[4] : LocationID.namesj[4] + "で\u3000おかいもの"; break;
                case 8: Main.specialGetNameSub = Main.language ? "SHOPPING AT " + LocationID.names[2] : LocationID.namesj[2] + "で\u3000おかいもの"; break;
                case 9: Main.specialGetNameSub = Main.language ? "GRANDMASTER OF GRAVITY!" : "じゅうりょく グランドマスター"; break;
                case 10: Main.specialGetNameSub = Main.language ? "TREASURE OF THE GREAT ? TREE" : "ハテノだいぼくのおたから"; break;
                case 11: Main.specialGetNameSub = Main.language ? "ROAD TO TWILIGHT TOWER!" : "トワイライトのとうへのみち"; break;
                case 12: Main.specialGetNameSub = Main.language ? "SHOWDOWN WITH GHOST BOWSER" : "ウバケクッパとげきとう"; break;
                case 13: Main.specialGetNameSub = Main.language ? "END OF THE LINE" : "でんせんのどんづまり"; break;
                case 14: Main.specialGetNameSub = Main.language ? "LIGHT IN MISUMALA TOWER" : "ミスマラとうのひかり"; break;
                case 15: Main.specialGetNameSub = Main.language ? "LEAP OVER THE TALL CACTI" : "たかいサボテンにだいとび"; break;
                case 16: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE UNDER THE DUNES" : "さきゅうのしたの\u3000チクタク"; break;
                case 17: Main.specialGetNameSub = Main.language ? "EDGE OF DUSTY PLATEAU" : "ほこりこうちのはずれ"; break;
                case 18: Main.specialGetNameSub = Main.language ? "HOT-FOOTED RUSH AT SANDFLAKE COAST!" : "こおりとかきをとおして"; break;
                case 19: Main.specialGetNameSub = Main.language ? "COLLECT THEM ALL! THE HERO'S QUEST" : "あつめて！\u3000ゆうしゃのたんきゅう"; break;
                case 20: Main.specialGetNameSub = Main.language ? "FRUIT OF THE ? TREES?" : "はてのきのみ？"; break;
                case 21: Main.specialGetNameSub = Main.language ? "STAR SHARDS IN FOSSILFIELD HEIGHTS" : "フォッシルフィールドハイツのスターチップ"; break;
                case 22: Main.specialGetNameSub = Main.language ? "LOST AND FOUND" : "ダークワールドのひみつ"; break;
                case 23: Main.specialGetNameSub = Main.language ? "A DIZZYING DESCENT" : "クラクラらっか"; break;
                case 24: Main.specialGetNameSub = Main.language ? "LOW GRAVITY TIME ATTACK!" : "ていじゅうりょくのタイムアタック"; break;
                case 25: Main.specialGetNameSub = Main.language ? "CONQUERING SAKURA ARMORY!" : "うちかった！\u3000さくらぞうへいしょう"; break;
                case 26: Main.specialGetNameSub = Main.language ? "ROLLING CLOUDS OF SAKURA ARMORY" : "はやくて！\u3000さくらのモクモクくも"; break;
                case 27: Main.specialGetNameSub = Main.language ? "SPIKED MENACE OF THE DUSTY SEWERS" : "ほこりげすいどうにトゲいたずら"; break;
                case 28: Main.specialGetNameSub = Main.language ? "STAR SHARDS IN THE SAKURA SEWERS" : "さくらげすいどうの\u3000スターチップ"; break;
                case 29: Main.specialGetNameSub = Main.language ? "GREAT LEAP FROM TWILIGHT TOWER" : "ひあたりやねから だいとび"; break;
                case 30: Main.specialGetNameSub = Main.language ? "STAR SHARDS IN THE LEGEND SEWERS" : "でんせつげすいどうの\u3000スターチップ"; break;
                default: Main.specialGetNameSub = Main.language ? "BENCH FRIENDS" : "ベンチでしみじみ"; break;
            }
        }
    }
}
