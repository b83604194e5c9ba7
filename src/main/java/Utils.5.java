import java.awt.Point;

import kuusisto.tinysound.Sound;

public class Utils
{
	/**
	 * Shows the current checkpoint's name and restarts its display timer at 180. Main.language
	 * true picks the English name and false the Japanese one. Any id outside 1 to 64, including 0
	 * and negatives, falls to the default name.
	 */
	protected static void setCheckpointName(int id)
	{
		Main.checkpointTextTimer = 180;
		switch(id)
		{
		case 1: Main.checkpointName = (Main.language) ? "DEVELOPER'S WORLD" : "デベロッパーズワールド"; break;
		case 2: Main.checkpointName = (Main.language) ? "Bonefall Basin" : "ほねフォーつぼ"; break;
		case 3: Main.checkpointName = (Main.language) ? "Bonefall Cavern" : "ほねフォーいわあな"; break;
		case 4: Main.checkpointName = (Main.language) ? "Electric Company Ruins" : "でんきがいしゃいせき"; break;
		case 5: Main.checkpointName = (Main.language) ? "Lower Sakura Armory" : "さくらぞうへいしょうのした"; break;
		case 6: Main.checkpointName = (Main.language) ? "Bonefall Ridge" : "ほねフォーとうげ"; break;
		case 7: Main.checkpointName = (Main.language) ? "Elbania Village" : "エルバニアむら"; break;
		case 8: Main.checkpointName = (Main.language) ? "Elbania Village Outskirts" : "エルバニアむら きんこう"; break;
		case 9: Main.checkpointName = (Main.language) ? "Elbania Well Cave" : "エルバニアいど　どうくつ"; break;
		case 10: Main.checkpointName = (Main.language) ? "Bottom of the Well" : "いどのした"; break;
		case 11: Main.checkpointName = (Main.language) ? "Misumala Town" : "ミスマラまち"; break;
		case 12: Main.checkpointName = (Main.language) ? "Misumala Tower Exterior" : "ミスマラとう　がいぶ"; break;
		case 13: Main.checkpointName = (Main.language) ? "Eastern Dusty Plateau" : "ホコリとうげ　とうぶ"; break;
		case 14: Main.checkpointName = (Main.language) ? "Cruel Cacti Cave" : "ざんこくサボテンいわや"; break;
		case 15: Main.checkpointName = (Main.language) ? "Dusty Plateau" : "ホコリとうげ"; break;
		case 16: Main.checkpointName = (Main.language) ? "Woolsand Lava Reef" : "ホコリ　ようがんしょう"; break;
		case 17: Main.checkpointName = (Main.language) ? "The Great Poison Pool" : "でかいどくうみ"; break;
		case 18: Main.checkpointName = (Main.language) ? "Queen Goombeetle's Den" : "クリムシおうじょのあな"; break;
		case 19: Main.checkpointName = (Main.language) ? "Cheeptropica Ruins" : "プクパラダイソ いせき"; break;
		case 20: Main.checkpointName = (Main.language) ? "Queen Goombeetle's Den" : "クリムシおうじょのあな"; break;
		case 21: Main.checkpointName = (Main.language) ? "Western Dusty Plateau" : "ホコリとうげ　せいぶ"; break;
		case 22: Main.checkpointName = (Main.language) ? "Rootin' Tootin' Crazy Cap" : "ルーチントゥーティン クレイジーキャップ"; break;
		case 23: Main.checkpointName = (Main.language) ? "Verglas Pass" : "ベルグラちか"; break;
		case 24: Main.checkpointName = (Main.language) ? "Koopa Troopa Hideout" : ""; break;
		case 25: Main.checkpointName = (Main.language) ? "Hideout Depths" : "ノコノコあなば"; break;
		case 26: Main.checkpointName = (Main.language) ? "Crashcicle Cavern" : "ノコノコかくれが"; break;
		case 27: Main.checkpointName = (Main.language) ? "Goal Pole" : "ゴールポール"; break;
		case 28: Main.checkpointName = (Main.language) ? "Frozen Factory Roof" : "フローズンファクトリーやね"; break;
		case 29: Main.checkpointName = (Main.language) ? "Snow Coast" : "しもかいがん"; break;
		case 30: Main.checkpointName = (Main.language) ? "Frozen Factory Interior" : "フローズンファクトリー"; break;
		case 31: Main.checkpointName = (Main.language) ? "Legend Forest" : "でんせつのもり"; break;
		case 32: Main.checkpointName = (Main.language) ? "Hero Road" : "ゆうしゃのみち"; break;
		case 33: Main.checkpointName = (Main.language) ? "Shrine of Legends" : "ゆうしゃのしんでん"; break;
		case 34: Main.checkpointName = (Main.language) ? "Road to the Great Tree Peak" : "きょぼくのこずえへのみち"; break;
		case 35: Main.checkpointName = (Main.language) ? "Ruined Plaza" : "たおれたひろば"; break;
		case 36: Main.checkpointName = (Main.language) ? "Tree Climbing - Checkpoint" : "きのぼり　チェックポイント"; break;
		case 37: Main.checkpointName = (Main.language) ? "Piranha Plant Cavern Exit" : "パックンフラワーどうくつ でぐち"; break;
		case 38: Main.checkpointName = (Main.language) ? "Piranha Plant Cavern" : "パックンフラワーどうくつ"; break;
		case 39: Main.checkpointName = (Main.language) ? "Legend Forest Underground" : "でんせつのもり ちか"; break;
		case 40: Main.checkpointName = (Main.language) ? "Underground Crazy Cap" : "ちかクレイジーキャップ"; break;
		case 41: Main.checkpointName = (Main.language) ? "Fossilfield Heights" : "フォッシルフィールドハイツ"; break;
		case 42: Main.checkpointName = (Main.language) ? "S.S. Shellbound" : "どくおうていごう"; break;
		case 43: Main.checkpointName = (Main.language) ? "S.S. Worldheist Ruins" : "ワールドハイストごう"; break;
		case 44: Main.checkpointName = (Main.language) ? "Fossilfield Mountain Cave" : "フォッシルフィールドやまどうくつ"; break;
		case 45: Main.checkpointName = (Main.language) ? "A new frontier" : "しんぴてきないせかい"; break;
		case 46: Main.checkpointName = (Main.language) ? "Twilight Summit" : "トワイライトタワーのちょうじょう"; break;
		case 47: Main.checkpointName = (Main.language) ? "Dizzy Cavern" : "グルグルほらあな"; break;
		case 48: Main.checkpointName = (Main.language) ? "Paperweight Cave" : "フワリいわや"; break;
		case 49: Main.checkpointName = (Main.language) ? "Sakura Armory Entrance" : "さくらぞうへいしょう　いりぐちてん"; break;
		case 50: Main.checkpointName = (Main.language) ? "Sakura Cannon Tower" : "しんぴてきないせかい"; break;
		case 51: Main.checkpointName = (Main.language) ? "Sakura Cloudbridge" : "さくらのたかいくも"; break;
		case 52: Main.checkpointName = (Main.language) ? "Lava Chambers" : "ようがんへや"; break;
		case 53: Main.checkpointName = (Main.language) ? "River of Sludge" : "ヘドロのかわ"; break;
		case 54: Main.checkpointName = (Main.language) ? "Testing Room" : "こころみへや"; break;
		case 55: Main.checkpointName = (Main.language) ? "The Great ? Tree" : "しんぴてきないせかい"; break;
		case 56: Main.checkpointName = (Main.language) ? "High Rise Crazy Cap" : "こうそうクレイジーキャップ"; break;
		case 57: Main.checkpointName = (Main.language) ? "Achoo Sewers" : "ハックシュンげすいどう"; break;
		case 58: Main.checkpointName = (Main.language) ? "Legendary Poison Sewers" : "でんせつのげどくどう"; break;
		case 59: Main.checkpointName = (Main.language) ? "Sakura Sewers" : "さくらげすいどう"; break;
		case 60: Main.checkpointName = (Main.language) ? "Twilight Tower" : "トワイライトタワー"; break;
		case 61: Main.checkpointName = (Main.language) ? "Defunct Headquarters" : "でんせつのげどくどう"; break;
		case 62: Main.checkpointName = (Main.language) ? "Twilight Tower Gathering Area" : "トワイライトタワー"; break;
		case 63: Main.checkpointName = (Main.language) ? "Twilight Tower Roof" : "トワイライトタワーやね"; break;
		case 64: Main.checkpointName = (Main.language) ? "Mystery Pipe" : "しんぴてきなどかん"; break;
		default: Main.checkpointName = (Main.language) ? "CASCADE KINGDOM" : "たきのくに"; break;
		}
	}
	
	/**
	 * Returns the type-33 entity nearest the player, or null when none exists. The strict "<"
	 * keeps the first one found on a tie.
	 */
	protected static Entity getClosestSpikeBallToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if(e.type == 33)
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Same search for type 67. Returns null when none exists.
	 */
	protected static Entity getClosestKinopioToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if(e.type == 67)
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Finds the nearest shell-type entity whose ai[1] and ai[2] are both 1 and whose point 12
	 * below its position is not tile 134. Returns null when none matches.
	 */
	protected static Entity getClosestMovingShellToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if((e.type == 2 || e.type == 3 || e.type == 37 || e.type == 45) && e.ai[1] == 1 && e.ai[2] == 1 && !Utils.checkTile((int)e.x, (int)e.y + 12, 134))
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Mirror of getClosestMovingShellToPlayer, with the tile-134 test inverted. Every entity that
	 * passes the first three conditions goes to exactly one of the two searches.
	 */
	protected static Entity getClosestMovingWetShellToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if((e.type == 2 || e.type == 3 || e.type == 37 || e.type == 45) && e.ai[1] == 1 && e.ai[2] == 1 && Utils.checkTile((int)e.x, (int)e.y + 12, 134))
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Positions are cut to whole numbers before measuring, and the bound is strict. An entity
	 * exactly range away is not counted, so a range of 0 or less always returns 0.
	 */
	protected static int countEntities(int x, int y, int type, int range)
	{
		int en = 0;
		for(Entity e : Main.entities)
		{
			if(e.type == type && new Point((int)e.x, (int)e.y).distance(new Point(x, y)) < range)
				en++; 
		}
		return en;
	}
	
	/**
	 * Tip lines are taken in pairs, and each pair becomes one message. With cap set, message i
	 * uses order[i] as its sound. That caps tips at 10 lines when even and 9 when odd; beyond that
	 * the order lookup runs past its 5 entries and throws. An empty tip adds nothing.
	 */
	protected static void addTipDialogue(int index, boolean cap, int x, int y)
	{
		// The sound at each position goes with the message of the same index. Reordering this
		// array changes which clip plays with which message.
		Sound[] order = new Sound[]
		{
				SoundManager.cap_normal[3],
				SoundManager.cap_tutorial[1],
				SoundManager.cap_tutorial[2],
				SoundManager.cap_tutorial[3],
				SoundManager.cap_tutorial[4],
		};
		for(int i = 0; i < ((Main.language) ? DialogueID.tips[index].length : DialogueID.tipsj[index].length) / 2; i++)
        {
			String str;
			if(Main.language)
			{
				// Only the first message gets ";20" inserted between its two halves.
				str = DialogueID.tips[index][i * 2] + ((i == 0) ? ";20" : "") + DialogueID.tips[index][i * 2 + 1];
			}
			else
			{
				str = DialogueID.tipsj[index][i * 2] + ((i == 0) ? ";20" : "") + DialogueID.tipsj[index][i * 2 + 1];
			}
            if(cap)
            {
                // The second argument is 120 for English and 160 for Japanese.
                CapManText.addText(Utils.insertCurrentControls(str), (Main.language) ? 120 : 160, order[i]);
            }
            else
            {
            	SceneText.storedMessages.add(new SceneText(Utils.insertCurrentControls(str), "...").setSceneCamera(x, y, -1, -1));
	        }
            // an odd-length tip leaves one trailing line after the last pair
            if(i == ((Main.language) ? DialogueID.tips[index].length : DialogueID.tipsj[index].length) / 2 - 1 && ((Main.language) ? DialogueID.tips[index].length : DialogueID.tipsj[index].length) % 2 == 1)
            {
            	if(Main.language)
    				str = DialogueID.tips[index][i * 2 + 2];
    			else
    				str = DialogueID.tipsj[index][i * 2 + 2];
            	if(cap)
            	{
                    CapManText.addText(Utils.insertCurrentControls(str), (Main.language) ? 120 : 160, order[i + 1]);
	            }
	            else
	            {
	            	SceneText.storedMessages.add(new SceneText(Utils.insertCurrentControls(str), "...").setSceneCamera(x, y, -1, -1));
	            }
            }
        }
	}
	
	/**
	 * Swaps each placeholder for the key now bound to that action. Binding indexes 0 to 7 map to
	 * up, down, left, right, z, x, c and enter. The braces are escaped because replaceAll reads
	 * its pattern as a regex. Matching is case-sensitive, so "{Up}" is left as it is.
	 */
	protected static String insertCurrentControls(String s)
	{
		String newS = s.replaceAll("\\{up\\}", getKeyText(Controls.keyBindings[0]));
		newS = newS.replaceAll("\\{down\\}", getKeyText(Controls.keyBindings[1]));
		newS = newS.replaceAll("\\{left\\}", getKeyText(Controls.keyBindings[2]));
		newS = newS.replaceAll("\\{right\\}", getKeyText(Controls.keyBindings[3]));
		newS = newS.replaceAll("\\{z\\}", getKeyText(Controls.keyBindings[4]));
		newS = newS.replaceAll("\\{x\\}", getKeyText(Controls.keyBindings[5]));
		newS = newS.replaceAll("\\{c\\}", getKeyText(Controls.keyBindings[6]));
		newS = newS.replaceAll("\\{enter\\}", getKeyText(Controls.keyBindings[7]));
		return newS;
	}
}
