import java.awt.event.KeyEvent;

public class MenuManager {
	
	protected static boolean inSubMenu = false;
	protected static int subMenuArrowMove = 0;
	protected static int devMenuArrowMove = 0;

	protected static boolean textInputOpen = false;
	protected static String textInput = "";
	
	protected static int textInputDestination = 0;
	protected static int textInputTypeCoolDown = 0;
	
	protected static int newWorldWidth = 0;
	protected static int newWorldHeight = 0;

	private static void addHighlightArrow() {
		// The arrow's offset rises from 0 to 10 while the counter goes from 0 to 10, then falls
		// back as it grows past 10. For example, 15 uses t = 0.5 on the 10-to-0 path. A further 4
		// is added to every offset.
		if(inSubMenu) {
			Text.setFont(0);
			Text.newText(
				"<", (int) (subMenuArrowMove > 10 ?
					Utils.lerp(10, 0, Utils.smoothLerp(Math.abs(10 - subMenuArrowMove) / 10.0)) :
					Utils.lerp(0, 10, Utils.smoothLerp(subMenuArrowMove / 10.0))
				) + 4
			);
		}
	}
	
	private static void addDevHighlightArrow() {
		if(Player.dev_toolMenuOpen) {
			Text.setFont(0);
			Text.newText(
				"<", (int) (devMenuArrowMove > 10 ?
					Utils.lerp(10, 0, Utils.smoothLerp(Math.abs(10 - devMenuArrowMove) / 10.0)) :
					Utils.lerp(0, 10, Utils.smoothLerp(devMenuArrowMove / 10.0))
				) + 4
			);
		}
	}
	
	/**
	 * Maps aspect ratio index 0..5 to its label, and any other value to "???".
	 */
	private static String convertAspectRatioToString () {
		switch (Main.aspectRatio) {
			case 0: return "1 BY 1";
			case 1: return "4 BY 3";
			case 2: return "3 BY 2";
			case 3: return "16 BY 9";
			case 4: return "5 BY 3";
			case 5: return "5 BY 4";
			default: return "???";
		}
	}
	
	/**
	 * Edits the text input from one key press and, on Enter, applies it to the target chosen by
	 * textInputDestination.
	 */
	public static void sendKey(int code) {
		boolean cancel = false;
		boolean cancel2 = false;
		char toAppend = '\0';
		boolean backspace = false;
		
		// At 50 characters typing is ignored, but backspace still works because cancel2 only
		// blocks appending.
		if(textInput.length() >= 50) {
			cancel2 = true;
		}
		
		// Within the cooldown every key is ignored for editing. Enter still runs its handler,
		// since the switch does not check cancel.
		if(textInputTypeCoolDown > 0) {
			cancel = true;
		}
		
		switch(code) {
			case KeyEvent.VK_MINUS:
				toAppend = '-';
				break;
			case KeyEvent.VK_PERIOD:
				toAppend = '.';
				break;
			
			case KeyEvent.VK_0:
				toAppend = '0';
				break;
			case KeyEvent.VK_1:
				toAppend = '1';
				break;
			case KeyEvent.VK_2:
				toAppend = '2';
				break;
			case KeyEvent.VK_3:
				toAppend = '3';
				break;
			case KeyEvent.VK_4:
				toAppend = '4';
				break;
			case KeyEvent.VK_5:
				toAppend = '5';
				break;
			case KeyEvent.VK_6:
				toAppend = '6';
				break;
			case KeyEvent.VK_7:
				toAppend = '7';
				break;
			case KeyEvent.VK_8:
				toAppend = '8';
				break;
			case KeyEvent.VK_9:
				toAppend= '9';
				break;

			case KeyEvent.VK_SPACE:
				// Space types ';', which is the field separator that the Enter handlers split on.
				toAppend= ';';
				break;
			
			case KeyEvent.VK_DELETE:
				// On empty input both delete keys cancel, so no sound plays and no cooldown
				// starts.
				backspace = textInput.length() > 0;
				if(!backspace) cancel = true;
				break;
			case KeyEvent.VK_BACK_SPACE: 
				backspace = textInput.length() > 0;
				if(!backspace) cancel = true;
				break;
			
			case KeyEvent.VK_A:
				toAppend = 'a';
				break;
			case KeyEvent.VK_B:
				toAppend = 'b';
				break;
			case KeyEvent.VK_C:
				toAppend = 'c';
				break;
			case KeyEvent.VK_D:
				toAppend = 'd';
				break;
			case KeyEvent.VK_E:
				toAppend = 'e';
				break;
			case KeyEvent.VK_F:
				toAppend = 'f';
				break;
			case KeyEvent.VK_G:
				toAppend = 'g';
				break;
			case KeyEvent.VK_H:
				toAppend = 'h';
				break;
			case KeyEvent.VK_I:
				toAppend = 'i';
				break;
			case KeyEvent.VK_J:
				toAppend = 'j';
				break;
			case KeyEvent.VK_K:
				toAppend = 'k';
				break;
			case KeyEvent.VK_L:
				toAppend = 'l';
				break;
			case KeyEvent.VK_M:
				toAppend = 'm';
				break;
			case KeyEvent.VK_N:
				toAppend = 'n';
				break;
			case KeyEvent.VK_O:
				toAppend = 'o';
				break;
			case KeyEvent.VK_P:
				toAppend = 'p';
				break;
			case KeyEvent.VK_Q:
				toAppend = 'q';
				break;
			case KeyEvent.VK_R:
				toAppend = 'r';
				break;
			case KeyEvent.VK_S:
				toAppend = 's';
				break;
			case KeyEvent.VK_T:
				toAppend = 't';
				break;
			case KeyEvent.VK_U:
				toAppend = 'u';
				break;
			case KeyEvent.VK_V:
				toAppend = 'v';
				break;
			case KeyEvent.VK_W:
				toAppend = 'w';
				break;
			case KeyEvent.VK_X:
				toAppend = 'x';
				break;
			case KeyEvent.VK_Y:
				toAppend = 'y';
				break;
			case KeyEvent.VK_Z:
				toAppend = 'z';
				break;
				
			case KeyEvent.VK_ENTER:
				// Snaps the player position to the 16-pixel grid by integer division, which rounds
				// toward zero. For example, x = 37.9 gives 32.
				int tx = (Math.round(((int)Player.x)/16)*16);
				int ty = (Math.round(((int)Player.y)/16)*16);
				if(textInputDestination == 0 && Utils.getTile(Utils.cC(tx, ty)) != null) {
					try {
						if(Main.world[Utils.cC(tx, ty)].type == 15 || Main.world[Utils.cC(tx, ty)].type == 38) {
							// For types 15 and 38 the value must be in 0..72. A non-number throws
							// from parseInt and also lands in the error sound, and the box stays
							// open because textInputOpen is cleared only after these checks.
							if(Integer.parseInt(textInput) >= 73) { // If you need to use a higher number, change this number!
								throw new Exception("That number exceeds the number of entities in the game!");
							} else if(Integer.parseInt(textInput) < 0) {
								throw new Exception("Less than zero?!");
							}
						}
						
						textInputOpen = false;
						Main.world[Utils.cC(tx, ty)].tileContents = Integer.parseInt(textInput);
						
						if(Main.world[Utils.cC(tx, ty)].type == 25) {
							String meta = Main.world[Utils.cC(tx, ty)].meta;
							// Rebuilds the 13-field meta with field 6 replaced by tileContents.
							// Shorter meta throws and plays the error sound, but tileContents has
							// already been written by then.
							Main.world[Utils.cC(tx, ty)].meta = meta.split(";")[0]
									+ ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" + meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5]
									+ ";" + Main.world[Utils.cC(tx, ty)].tileContents + ";" + meta.split(";")[7] + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10]
									+ ";" + meta.split(";")[11] + ";" + meta.split(";")[12];
						}
						
						if(Main.world[Utils.cC(tx, ty)].type == 38) {
							String m = Main.world[Utils.cC(tx, ty)].meta;
							// Rebuilds the 6-field meta with field 2 replaced by tileContents.
							Main.world[Utils.cC(tx, ty)].meta = m.split(";")[0] + ";" + m.split(";")[1] + ";" + Main.world[Utils.cC(tx, ty)].tileContents + ";" + m.split(";")[3] + ";" + m.split(";")[4] + ";" + m.split(";")[5];
						}
						
						if(Main.world[Utils.cC(tx, ty)].type == 34) {
							Main.world[Utils.cC(tx, ty)].meta = Main.world[Utils.cC(tx, ty)].currentFrame + ";" + Main.world[Utils.cC(tx, ty)].tileContents;
						}
						
						textInput = "";
						
						SoundManager.playSound(SoundManager.uidecide);
					}  catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				if(textInputDestination == 1 && Utils.getTile(Utils.cC(tx, ty)) != null) {
					try {
						int params = TileID.reqTileParams[Utils.getTile(Utils.cC(tx, ty)).type];
						// String.split drops trailing empty fields, so "a;;" counts as 1 and ""
						// counts as 1.
						int paramsTyped = textInput.split(";").length;
						
						// The number of ;-separated fields must equal the parameter count for this
						// tile type, otherwise nothing changes and the box stays open.
						if(params != paramsTyped) {
							cancel = true;
							throw new Exception("bad amount of parameters :(");
						}
						
						textInputOpen = false;
						Main.world[Utils.cC(tx, ty)].meta = textInput;
						
						if(Main.world[Utils.cC(tx, ty)].type == 23) {
							Main.world[Utils.cC(tx, ty)].updateFrame();
						}
						if(Main.world[Utils.cC(tx, ty)].type == 25) {
							Main.world[Utils.cC(tx, ty)].updateFrame();
						}
						
						textInput = "";
						SoundManager.playSound(SoundManager.uidecide);
						
					}  catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 2) {
					try {
						textInputOpen = false;
						// Signs are discarded. Each side must be 3..9000, so the new array holds
						// at most 81,000,000 tiles.
						newWorldWidth = Math.abs(Integer.valueOf(textInput.split(";")[0]));
						newWorldHeight= Math.abs(Integer.valueOf(textInput.split(";")[1]));
						textInput = "";
						
						if(newWorldWidth < 3 || newWorldHeight < 3) {
							throw new IllegalArgumentException("World bounds too small!");
						} else if(newWorldWidth>9000 || newWorldHeight>9000) {
							throw new IllegalArgumentException("World bounds too large!");
						} else if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						
						Main.world = new Tile[newWorldWidth * newWorldHeight];
						Main.worldWidth = newWorldWidth;
						Main.worldHeight= newWorldHeight;
						
						SoundManager.playSound(SoundManager.uidecide);
						
					} catch (Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 3) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						SaveManager.saveWorld(textInput);
						textInput = "";
					}catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 4) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						// Trample switches are deactivated and cleared, and the mode is set to
						// loading, before the load starts.
						Utils.deactivateTrampleSwitches();
						Utils.clearTrampleSwitches();
						SoundManager.playSound(SoundManager.uidecide);
						Main.updateMode = "loading";
						SaveManager.loadBetaWorld(textInput, true);
						textInput = "";
					}catch(Exception e) {
						if(!(e instanceof CancelledException)) e.printStackTrace();
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 5) {
					try {
						textInputOpen = false;
						
						Tile link = Utils.getTile(Utils.cC(Utils.getTile(Utils.cC(tx, ty)).fsrcx, Utils.getTile(Utils.cC(tx, ty)).fsrcy));
						

						// One branch writes the link onto the pipe under the player and the other
						// writes it onto the stored pipe. Both finish by clearing the stored link
						// state.
						if(Player.dev_pipeToLinkLevel != Main.worldName) {
							int orientation = 0; // by default
							// Orientation is 0 for up, 1 for down, 2 for left and 3 for right. The
							// checks run in that order, so a later group wins if a type is in
							// several.
							if(Utils.checkGroup(TileID.pipesDown, Player.dev_pipeToLinkType)) { // upward pipes have no group of their own, so they stay at 0
								orientation = 1;
							}
							if(Utils.checkGroup(TileID.pipesLeft, Player.dev_pipeToLinkType)) {
								orientation = 2;
							}
							if(Utils.checkGroup(TileID.pipesRight, Player.dev_pipeToLinkType)) {
								orientation = 3;
							}
							// Meta is "flag;name;x;y;orientation". Flag 0 goes on the tile being
							// edited and flag 1 on the other parts of the same pipe within 3
							// tiles, found where bx,by differs from fsrcx,fsrcy.
							Main.world[Utils.cC(tx, ty)].meta = "0;" + textInput + ";" + Player.dev_pipeToLink.x + ";" + Player.dev_pipeToLink.y + ";" + orientation;
							for(Tile t : Utils.getTilesCloseTo(tx, ty, 3)) {
								if(t != null) {
									if(t.type == link.type) {
										if(t.bx != t.fsrcx || t.by != t.fsrcy) {
											Main.world[Utils.cC(t.bx, t.by)].meta = "1;" + textInput + ";" + Player.dev_pipeToLink.x + ";" + Player.dev_pipeToLink.y + ";" + orientation;
										}
									}
								}
							}
						} else {
							int orientation = 0;
							if(Utils.checkGroup(TileID.pipesDown, link.type)) { // upward pipes have no group of their own, so they stay at 0
								orientation = 1;
							}
							if(Utils.checkGroup(TileID.pipesLeft, link.type)) {
								orientation = 2;
							}
							if(Utils.checkGroup(TileID.pipesRight, link.type)) {
								orientation = 3;
							}
							Main.world[Utils.cC(Player.dev_pipeToLink.x, Player.dev_pipeToLink.y)].meta = "0;" + textInput + ";" + tx + ";" + ty + ";" + orientation;
							for(Tile t : Utils.getTilesCloseTo(Player.dev_pipeToLink.x, Player.dev_pipeToLink.y, 3)) {
								if(t != null) {
									if(t.type == Player.dev_pipeToLinkType) {
										if(t.bx != t.fsrcx || t.by != t.fsrcy) {
											Main.world[Utils.cC(t.bx, t.by)].meta = "1;" + textInput + ";" + tx + ";" + ty + ";" + orientation;
										}
									}
								}
							}
						}
						
						textInput = "";
						Player.dev_pipeToLink = null;
						Player.dev_pipeToLinkLevel = null;
						Player.dev_pipeToLinkType = -1;
						SoundManager.playSound(SoundManager.uidecide);
					}catch (Exception e) {
						SoundManager.playSound(SoundManager.uierror);
						e.printStackTrace();
					}
				}
				
				if(textInputDestination == 6) {
					try {
						textInputOpen = false;
						// Input is "amount;side", with side one of l, r, u or d. Only l and u
						// shift the existing tiles, by amount*16 pixels. For example, width 20 and
						// "5;l" gives width 25 with every tile moved 80 pixels right. Any other
						// side leaves newWorldWidth and newWorldHeight at their previous values.
						int addTileAmount = Integer.valueOf(textInput.split(";")[0]);
						char centering = textInput.split(";")[1].charAt(0);
						
						int l = 0;
						int u = 0;
						
						switch(centering) {
						case 'l':
							l = addTileAmount*16;
							newWorldWidth = Main.worldWidth + addTileAmount;
							newWorldHeight = Main.worldHeight;
							break;
						case 'r':
							newWorldWidth = Main.worldWidth + addTileAmount;
							newWorldHeight = Main.worldHeight;
							break;
						case 'u':
							u = addTileAmount*16;
							newWorldHeight = Main.worldHeight + addTileAmount;
							newWorldWidth = Main.worldWidth;
							break;
						case 'd':
							newWorldHeight = Main.worldHeight + addTileAmount;
							newWorldWidth = Main.worldWidth;
							break;
						}
						
						if(newWorldWidth < 3 || newWorldHeight < 3) {
							throw new IllegalArgumentException("World bounds too small!");
						}
						
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						
						textInput = "";

						
						// The old tiles are deep-cloned before Main.world is replaced. The loop
						// reads them by old size while Main.worldWidth and Main.worldHeight still
						// hold it, and the four-argument cC places them by the new size.
						Tile[] oldWorld = new Tile[Main.world.length];
						for(int i = 0; i < Main.world.length; i++) {
							if(Main.world[i] != null) {
								oldWorld[i] = Main.world[i].deepClone();
							}
						}
						
						Main.world = new Tile[newWorldWidth*newWorldHeight];
						
						// Iterates to the larger of old and new size so that both growth and a
						// negative amount are covered. Tiles whose shifted index falls outside the
						// array are dropped by the empty catch below.
						for(int i = 0; i < Math.max(newWorldWidth, Main.worldWidth); i++) {
							for(int j = 0; j < Math.max(newWorldHeight, Main.worldHeight); j++) {
								try {
									Tile t = oldWorld[Utils.cC(i*16, j*16)];
									if(t != null) {
										t = oldWorld[Utils.cC(i*16,j*16)].deepClone();
										t.bx += l;
										t.by += u;
										t.fsrcx+=l;
										t.fsrcy+=u;
										Main.world[Utils.cC(t.bx, t.by, newWorldWidth, newWorldHeight)] = t; // Basically it's changing where the tile is in the world.
									}
									
								} catch(ArrayIndexOutOfBoundsException e) {
									
								}
							}
						}
						
						Main.worldWidth = newWorldWidth;
						Main.worldHeight= newWorldHeight;
						
						SoundManager.playSound(SoundManager.uidecide);
						
					} catch (Exception e) {
						if(!(e instanceof CancelledException)) e.printStackTrace();
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 7) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.gravity = Double.parseDouble(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 8) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.worldMapX = Integer.parseInt(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 9) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.worldMapY = Integer.parseInt(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 10) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.worldLocation = Integer.parseInt(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				break;
			default:
				// Keys with no mapping change nothing.
				cancel = true;
				break;
		}
		if(!cancel) {
			if(backspace) {
				SoundManager.playSound(SoundManager.uicursor);
				String textInputRemove = textInput.substring(0,textInput.length()-1);
				textInput = textInputRemove;
				// Each accepted edit starts a cooldown of 2.
				textInputTypeCoolDown = 2;
			} else if(!cancel2) {
				SoundManager.playSound(SoundManager.uicursor);
				String textInputAdd = textInput;
				textInputAdd += toAppend;
				textInput = textInputAdd;
				textInputTypeCoolDown = 2;
			}
		}
	}
}
