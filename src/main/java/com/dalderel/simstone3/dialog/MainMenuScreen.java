/*
 * Builds and animates an in-game menu layer: an opener icon that unfolds or folds a column of
 * seven icons, a shop icon beside the opener, and a set of modal windows (shop, location,
 * settings, about, cloud saves, share, tutorial). The constructor creates every icon and all
 * windows except the share window, which showShareWindow builds later; the location window can be
 * rebuilt by calling createLocationWindow again. Windows enter through openWindow or showWindow,
 * which record them in openWindows, and leave through hideWindow or fadeInWindow, whose final
 * action removes them from that list and reports the "GameStage" screen. The expanded flag and
 * openWindows together decide isMenuOpen. Icon and button handlers mostly call the game's platform
 * services for sign-in, achievements, quests, rating and tracking, and the location window writes
 * its choice to the weather settings.
 */
package com.dalderel.simstone3.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dalderel.simstone3.stage.GameStage2;
import com.dalderel.simstone3.shop.ParticleActor;
import com.dalderel.simstone3.shop.ShopWindow;

public class MainMenuScreen extends Group implements Disposable {


    /**
     * Read by createLocationWindow, which splits it into countryNames and countryCodes. United
     * States and United Kingdom appear both at the head and again in alphabetical place, so the
     * select box lists them twice, and a lookup of "us" or "gb" finds the head copy at index 0 or
     * 1.
     */
    public static String COUNTRIES = "United States;US,United Kingdom;GB,Afghanistan;AF,Albania;AL,Algeria;DZ,American Samoa;AS,Andorra;AD,Angola;AO,Anguilla;AI,Antarctica;AQ,Antigua and Barbuda;AG,Argentina;AR,Armenia;AM,Aruba;AW,Australia;AU,Austria;AT,Azerbaijan;AZ,Bahamas;BS,Bahrain;BH,Bangladesh;BD,Barbados;BB,Belarus;BY,Belgium;BE,Belize;BZ,Benin;BJ,Bermuda;BM,Bhutan;BT,Bolivia;BO,Bosnia and Herzegovina;BA,Botswana;BW,Brazil;BR,British Indian Ocean Territory;IO,British Virgin Islands;VG,Brunei;BN,Bulgaria;BG,Burkina Faso;BF,Burundi;BI,Cambodia;KH,Cameroon;CM,Canada;CA,Cape Verde;CV,Cayman Islands;KY,Central African Republic;CF,Chad;TD,Chile;CL,China;CN,Christmas Island;CX,Cocos Islands;CC,Colombia;CO,Comoros;KM,Cook Islands;CK,Costa Rica;CR,Croatia;HR,Cuba;CU,Curacao;CW,Cyprus;CY,Czech Republic;CZ,Democratic Republic of the Congo;CD,Denmark;DK,Djibouti;DJ,Dominica;DM,Dominican Republic;DO,East Timor;TL,Ecuador;EC,Egypt;EG,El Salvador;SV,Equatorial Guinea;GQ,Eritrea;ER,Estonia;EE,Ethiopia;ET,Falkland Islands;FK,Faroe Islands;FO,Fiji;FJ,Finland;FI,France;FR,French Polynesia;PF,Gabon;GA,Gambia;GM,Georgia;GE,Germany;DE,Ghana;GH,Gibraltar;GI,Greece;GR,Greenland;GL,Grenada;GD,Guam;GU,Guatemala;GT,Guernsey;GG,Guinea;GN,Guinea-Bissau;GW,Guyana;GY,Haiti;HT,Honduras;HN,Hong Kong;HK,Hungary;HU,Iceland;IS,India;IN,Indonesia;ID,Iran;IR,Iraq;IQ,Ireland;IE,Isle of Man;IM,Israel;IL,Italy;IT,Ivory Coast;CI,Jamaica;JM,Japan;JP,Jersey;JE,Jordan;JO,Kazakhstan;KZ,Kenya;KE,Kiribati;KI,Kosovo;XK,Kuwait;KW,Kyrgyzstan;KG,Laos;LA,Latvia;LV,Lebanon;LB,Lesotho;LS,Liberia;LR,Libya;LY,Liechtenstein;LI,Lithuania;LT,Luxembourg;LU,Macau;MO,Macedonia;MK,Madagascar;MG,Malawi;MW,Malaysia;MY,Maldives;MV,Mali;ML,Malta;MT,Marshall Islands;MH,Mauritania;MR,Mauritius;MU,Mayotte;YT,Mexico;MX,Micronesia;FM,Moldova;MD,Monaco;MC,Mongolia;MN,Montenegro;ME,Montserrat;MS,Morocco;MA,Mozambique;MZ,Myanmar;MM,Namibia;NA,Nauru;NR,Nepal;NP,Netherlands;NL,Netherlands Antilles;AN,New Caledonia;NC,New Zealand;NZ,Nicaragua;NI,Niger;NE,Nigeria;NG,Niue;NU,North Korea;KP,Northern Mariana Islands;MP,Norway;NO,Oman;OM,Pakistan;PK,Palau;PW,Palestine;PS,Panama;PA,Papua New Guinea;PG,Paraguay;PY,Peru;PE,Philippines;PH,Pitcairn;PN,Poland;PL,Portugal;PT,Puerto Rico;PR,Qatar;QA,Republic of the Congo;CG,Reunion;RE,Romania;RO,Russia;RU,Rwanda;RW,Saint Barthelemy;BL,Saint Helena;SH,Saint Kitts and Nevis;KN,Saint Lucia;LC,Saint Martin;MF,Saint Pierre and Miquelon;PM,Saint Vincent and the Grenadines;VC,Samoa;WS,San Marino;SM,Sao Tome and Principe;ST,Saudi Arabia;SA,Senegal;SN,Serbia;RS,Seychelles;SC,Sierra Leone;SL,Singapore;SG,Sint Maarten;SX,Slovakia;SK,Slovenia;SI,Solomon Islands;SB,Somalia;SO,South Africa;ZA,South Korea;KR,South Sudan;SS,Spain;ES,Sri Lanka;LK,Sudan;SD,Suriname;SR,Svalbard and Jan Mayen;SJ,Swaziland;SZ,Sweden;SE,Switzerland;CH,Syria;SY,Taiwan;TW,Tajikistan;TJ,Tanzania;TZ,Thailand;TH,Togo;TG,Tokelau;TK,Tonga;TO,Trinidad and Tobago;TT,Tunisia;TN,Turkey;TR,Turkmenistan;TM,Turks and Caicos Islands;TC,Tuvalu;TV,U.S. Virgin Islands;VI,Uganda;UG,Ukraine;UA,United Arab Emirates;AE,United Kingdom;GB,United States;US,Uruguay;UY,Uzbekistan;UZ,Vanuatu;VU,Vatican;VA,Venezuela;VE,Vietnam;VN,Wallis and Futuna;WF,Western Sahara;EH,Yemen;YE,Zambia;ZM,Zimbabwe;ZW";
    /**
     * Location window controls, replaced on each run of createLocationWindow and read by its Save
     * listener.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.SelectBox countrySelect;

    private com.badlogic.gdx.scenes.scene2d.ui.TextField cityField;
    private com.badlogic.gdx.scenes.scene2d.ui.CheckBox useLocationCheck;

    private Window settingsWindow;

    private Window aboutWindow;

    private ShopWindow shopWindow;
    private Window cloudSavesWindow;

    /**
     * Stays null until showShareWindow first builds it.
     */
    private Window shareWindow;

    private OnboardingWindow tutorialOverlay;

    /**
     * Mirrors the preference key optOutOfAdvertisingID; its listener writes every change back.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.CheckBox optOutCheck;
    private Window locationWindow;
    /**
     * Parallel to countryNames: row k of the select box maps to code k, so "United States;US"
     * gives name "United States" and code "us" at the same index.
     */
    private Array<String> countryCodes;
    private Array<String> countryNames;

    /**
     * The seven unfolding icons in creation order, photo through quests; index i also sets each
     * icon's animation delay and picks its remover in buttonActions.
     */
    private Array<Image> menuButtons = new Array<Image>();
    /**
     * Parallel to menuButtons; entry i ends icon i's collapse sequence. Each entry is reused on
     * every collapse, which works because the action keeps no state of its own.
     */
    private Array<Action> buttonActions = new Array<Action>();

    /**
     * Set at the start of expandMenu and collapseMenu rather than when their animations end, so a
     * tap on the opener always reverses the latest request.
     */
    private boolean expanded = false;

    /**
     * Windows shown through openWindow or showWindow that have not finished closing;
     * closeWindowAction removes each by identity, and closeAllWindows empties the list at once.
     */
    private Array<Window> openWindows = new Array<Window>();

    private GameStage2 game;

    private final TextureAtlas iconAtlas;
    private final TextureAtlas particleAtlas;
    private Image menuOpenerButton;
    private Image gamesToggle;
    /**
     * Both looks of the games icon are built once, so refreshToggles only swaps between them.
     */
    private final SpriteDrawable gamesOnDrawable;
    private final SpriteDrawable gamesOffDrawable;
    private Image achievementsButton;
    private final Image questsButton;
    private final ParticleActor purchaseEffect;


    /**
     * Instantiates a new main menu.
     *
     * @param stage the stage
     */
    public MainMenuScreen(final GameStage2 stage) {

        // The stage must be stored first: the atlases, the skin used by every window, and all
        // listeners reach the game through it.
        this.game = stage;
        iconAtlas = game.getGame().getAssetManager().a("ui/icons/icons.pack",
                TextureAtlas.class);
        particleAtlas = game.getGame().getAssetManager().a("shop/store-purchase-particles.pack", TextureAtlas.class);

        this.menuOpenerButton = new Image(iconAtlas.a("menu-opener"));
        menuOpenerButton.a(1080f - menuOpenerButton.p(), 1770f);
        // The opener toggles on press; returning true claims the touch for this icon.
        menuOpenerButton.a(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x,
                                      float y, int pointer, int button) {

                if (expanded) {
                    collapseMenu();
                } else {
                    expandMenu();
                }

                return true;
            }
        });
        c(menuOpenerButton);

        // The shop icon is not in menuButtons, so it stays in place whether the column is folded
        // or not; unlike the column icons, it acts on release rather than on press.
        Image shopButton = new Image(iconAtlas.a("shop"));
        shopButton.d(shopButton.p() / 2f, shopButton.q() / 2f);
        shopButton
                .a(new InputListener() {
                    // Returning true here is what makes scene2d deliver the matching touchUp
                    // below; returning false would drop it and the shop would never open.
                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {

                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event,
                                             float x, float y, int pointer, int button) {
                        collapseMenu();

                        openWindow(shopWindow);
                    }
                });

        // The second value, 1780, is 10 more than the opener's 1770.
        shopButton.a(
                1080f - menuOpenerButton.p() - shopButton.p() - 10f, 1780f);

        c(shopButton);

        // The seven column icons share one scheme: the first value passed is 1080 minus p() minus
        // 16, and the second steps down by 150, from 1620 here to 720 for quests.
        Image photoButton = new Image(iconAtlas.a("photo"));
        photoButton.a(1080f - photoButton.p() - 16f, 1620f);
        photoButton.d(photoButton.p() / 2f, photoButton.q() / 2f);
        photoButton
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {
                        collapseMenu();

                        // takePhoto is posted to run on the render thread before the next frame
                        // instead of inside this input event, after collapseMenu has already
                        // queued the fold.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                stage.getGame().takePhoto();
                            }
                        });
                        return true;
                    }
                });

        menuButtons.add(photoButton);

        Image shareButton = new Image(iconAtlas.a("share-rate"));
        shareButton.a(1080f - shareButton.p() - 16f, 1470f);
        shareButton.d(shareButton.p() / 2f, shareButton.q() / 2f);
        shareButton
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {
                        // Each column icon folds the column before opening its window. shareWindow
                        // must already have been built by showShareWindow when this is tapped.
                        collapseMenu();
                        openWindow(shareWindow);

                        return true;
                    }
                });

        menuButtons.add(shareButton);


        // The same Window object survives rebuilds, because createLocationWindow clears and
        // refills it, so this handler always opens the current content.
        Image locationButton = new Image(iconAtlas.a("location"));
        locationButton.a(1080f - locationButton.p() - 16f, 1320f);
        locationButton.d(locationButton.p() / 2f, locationButton.q() / 2f);
        locationButton
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {
                        collapseMenu();
                        openWindow(locationWindow);

                        return true;
                    }
                });

        menuButtons.add(locationButton);

        Image settingsButton = new Image(iconAtlas.a("settings"));
        settingsButton.a(1080f - settingsButton.p() - 16f, 1170f);
        settingsButton.d(settingsButton.p() / 2f, settingsButton.q() / 2f);
        settingsButton
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {

                        collapseMenu();
                        openWindow(settingsWindow);

                        return true;
                    }
                });


        menuButtons.add(settingsButton);

        // Starts with the off look; refreshToggles sets the right one each time the column
        // unfolds.
        gamesToggle = new Image(iconAtlas.a("games-off"));
        gamesOnDrawable = new SpriteDrawable(new Sprite(iconAtlas.a("games")));
        gamesOffDrawable = new SpriteDrawable(new Sprite(iconAtlas.a("games-off")));
        gamesToggle.setDrawable(gamesOffDrawable);
        gamesToggle.a(1080f - gamesToggle.p() - 16f, 1020f);
        gamesToggle.d(gamesToggle.p() / 2f, gamesToggle.q() / 2f);
        gamesToggle
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {

                        // Flips the sign-in state on the next frame; the icon's look is not
                        // changed here, only on the next refreshToggles.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (stage.getGame().getPlatformServices().isSignedIn()) {
                                    stage.getGame().getPlatformServices().signOut();
                                } else {
                                    stage.getGame().getPlatformServices().signIn();
                                }
                            }
                        });
                        return true;
                    }
                });


        menuButtons.add(gamesToggle);

        achievementsButton = new Image(iconAtlas.a("achievements"));
        achievementsButton.a(1080f - achievementsButton.p() - 16f, 870f);
        achievementsButton.d(achievementsButton.p() / 2f, achievementsButton.q() / 2f);
        achievementsButton
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {

                                // Signed in: fold the column and show achievements. Signed out:
                                // start sign-in instead and leave the column open.
                                if (stage.getGame().getPlatformServices().isSignedIn()) {
                                    collapseMenu();
                                    stage.getGame().getPlatformServices().showAchievements();

                                } else {
                                    stage.getGame().getPlatformServices().signIn();
                                }
                            }
                        });
                        return true;
                    }
                });


        menuButtons.add(achievementsButton);

        questsButton = new Image(iconAtlas.a("quests"));
        questsButton.a(1080f - questsButton.p() - 16f, 720f);
        questsButton.d(questsButton.p() / 2f, questsButton.q() / 2f);
        questsButton
                .a(new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event,
                                              float x, float y, int pointer, int button) {

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {

                                // Same rule as the achievements icon, applied to quests.
                                if (stage.getGame().getPlatformServices().isSignedIn()) {
                                    collapseMenu();
                                    stage.getGame().getPlatformServices().showQuests();

                                } else {
                                    stage.getGame().getPlatformServices().signIn();
                                }
                            }
                        });
                        return true;
                    }
                });


        menuButtons.add(questsButton);


        // One action per menu button; it takes the button off the screen when its collapse animation ends.
        for (int i = 0; i < menuButtons.size; i++) {


            final Action ba = new Action() {

                @Override
                public boolean act(float delta) {
                    // Detaching the actor ends its collapse; returning true marks the action done,
                    // so the enclosing sequence completes.
                    getActor().remove();
                    return true;
                }
            };

            buttonActions.add(ba);
        }


        // The windows are built after the icons; the listeners above read the window fields only
        // when tapped, so this order does not affect them.
        createShopWindow();
        createLocationWindow();
        createCloudSavesWindow();
        createSettingsWindow();
        createAboutWindow();
        createTutorialWindow();


        // Created once and reused by every playPurchaseEffect call.
        purchaseEffect = new ParticleActor(particleAtlas);

    }

    private void createTutorialWindow() {
        tutorialOverlay = new OnboardingWindow(game, this);
        // openWindow reports this name to trackScreen when the overlay is opened.
        tutorialOverlay.setName("TutorialWindow");
    }

    private void createShopWindow() {
        shopWindow = new ShopWindow("", game, this);
        shopWindow.setName("ShopWindow");
        shopWindow.findPremiumButton();
    }

    private void createAboutWindow() {
        aboutWindow = new Window("", game.getSkin());
        aboutWindow.setModal(true);
        aboutWindow.setMovable(false);
        aboutWindow.setKeepWithinStage(false);
        aboutWindow.setName("AboutWindow");

        // The wrapped label and the opt-out box sit in a VerticalGroup inside a ScrollPane, so
        // both can scroll within the fixed 675 by 800 cell.
        VerticalGroup vg = new VerticalGroup();

        Label info = new Label("SimStone 3 \u00A92016 Example Studio\n\nOpenWeatherMap API licensed under Creative Commons Attribution-ShareAlike 4.0 license.\n\nSome elements / objects / graphics designed by Freepik\n\nSimStone 3 uses Google Analytics to collect anonymous usage data.\n\nGoogle Analytics may use your Advertising ID data collected from other apps like your interests and demographics.\n", game.getSkin());
        info.setAlignment(1, 1);
        info.setWidth(650);
        info.setWrap(true);

        vg.c(info);

        optOutCheck = new com.badlogic.gdx.scenes.scene2d.ui.CheckBox(" Opt out of Advertising ID collection", game.getSkin());
        // Starts from the saved preference, defaulting to false when the key was never written.
        optOutCheck.setChecked(game.getGame().getPreferences().getBoolean("optOutOfAdvertisingID", false));
        optOutCheck.a(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                // The preference is written and flushed to storage first; the platform service is
                // then given the same value.
                game.getGame().getPreferences().putBoolean("optOutOfAdvertisingID", optOutCheck.isChecked());
                game.getGame().getPreferences().flush();

                game.getGame().getPlatformServices().setAdvertisingIdOptOut(optOutCheck.isChecked());
            }
        });

        vg.c(optOutCheck);

        ScrollPane scroller = new ScrollPane(vg, game.getSkin());

        aboutWindow.add(scroller).width(675F).height(800F);

        aboutWindow.V();


        com.badlogic.gdx.scenes.scene2d.ui.TextButton ok = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" OK ", game.getSkin());
        // setTransform(true) makes scene2d apply this button's origin, scale and rotation when
        // drawing; without it a group ignores them.
        ok.setTransform(true);
        ok.d(ok.p() / 2F, ok.q() / 2F);
        ok.h(1.5F);
        ok.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                hideWindow(aboutWindow);
            }
        }));

        aboutWindow.add(ok).center().padTop(50).padBottom(20);
        aboutWindow.setWidth(aboutWindow.getPrefWidth());
        aboutWindow.setHeight(aboutWindow.getPrefHeight());

        // The preferred size must be applied first, because the values passed here subtract half
        // of p() and q() from 540 and 960.
        aboutWindow.a(540F - aboutWindow.p() / 2f, 960F - aboutWindow.q() / 2f);
    }

    private void createCloudSavesWindow() {
        cloudSavesWindow = new Window("", game.getSkin());
        cloudSavesWindow.setModal(true);
        cloudSavesWindow.setMovable(false);
        cloudSavesWindow.setKeepWithinStage(false);
        cloudSavesWindow.setName("CloudSavesWindow");

        Label info = new Label("Save your game to the Cloud and load it from any device using the same Google account.\n\nThis is great when upgrading or switching your device if you don't want to lose your progress.", game.getSkin());
        info.setAlignment(1, 1);

        info.setWrap(true);
        cloudSavesWindow.add(info).width(750F);
        cloudSavesWindow.V();


        com.badlogic.gdx.scenes.scene2d.ui.TextButton ok = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" OK ", game.getSkin());
        ok.setTransform(true);
        ok.d(ok.p() / 2F, ok.q() / 2F);
        ok.h(1.5F);
        ok.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                // OK opens the platform's cloud-save screen and then hides this window; Cancel
                // below only hides it.
                game.getGame().getPlatformServices().showCloudSaves();
                hideWindow(cloudSavesWindow);
            }
        }));

        cloudSavesWindow.add(ok).center().padTop(50);
        cloudSavesWindow.V();

        com.badlogic.gdx.scenes.scene2d.ui.TextButton cancel = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" Cancel ", game.getSkin());
        cancel.setTransform(true);
        cancel.d(cancel.p() / 2F, cancel.q() / 2F);
        cancel.h(1.2F);
        cancel.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                hideWindow(cloudSavesWindow);
            }
        }));

        cloudSavesWindow.add(cancel).center().padTop(50).padBottom(20);
        cloudSavesWindow.i_();

        cloudSavesWindow.setSize(cloudSavesWindow.getPrefWidth(), cloudSavesWindow.getPrefHeight());

        cloudSavesWindow.a(540F - cloudSavesWindow.p() / 2f, 960F - cloudSavesWindow.q() / 2f);
    }

    private void createSettingsWindow() {
        settingsWindow = new Window("", game.getSkin());
        settingsWindow.setModal(true);
        settingsWindow.setMovable(false);
        settingsWindow.setName("SettingsWindow");

        Table cloud = new Table();
        com.badlogic.gdx.scenes.scene2d.ui.TextButton tutorial = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" Tutorial ", game.getSkin());
        tutorial.setTransform(true);
        tutorial.d(tutorial.p() / 2F, tutorial.q() / 2F);
        tutorial.h(1.2F);
        tutorial.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                // Tutorial and About each hide Settings before opening their own window, so
                // Settings closes as the next window opens.
                hideWindow(settingsWindow);

                openWindow(tutorialOverlay);
                // Called after openWindow, so the overlay is sent to page 1 each time it is opened
                // from here.
                tutorialOverlay.showPage(1);

            }
        }));

        settingsWindow.add(tutorial).pad(10F, 0F, 10F, 0F);
        settingsWindow.V();


        com.badlogic.gdx.scenes.scene2d.ui.TextButton about = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" About ", game.getSkin());
        about.setTransform(true);
        about.d(about.p() / 2F, about.q() / 2F);
        about.h(1.1F);
        about.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                hideWindow(settingsWindow);
                openWindow(aboutWindow);
            }
        }));

        // About sits in its own 185-wide cell of a nested table, and that table fills a 500-wide
        // row of the window.
        cloud.add(about).width(185F).center();

        settingsWindow.add(cloud).width(500F).padTop(10f).padBottom(20f);


        settingsWindow.V();


        com.badlogic.gdx.scenes.scene2d.ui.TextButton close = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" Close ", game.getSkin());
        close.setTransform(true);
        close.d(close.p() / 2F, close.q() / 2F);
        close.h(1.5F);
        close.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                hideWindow(settingsWindow);
            }
        }));

        settingsWindow.add(close).center().padTop(20f).padBottom(20f);
        settingsWindow.V();

        settingsWindow.i_();

        settingsWindow.setWidth(settingsWindow.getPrefWidth());
        settingsWindow.setHeight(settingsWindow.getPrefHeight());


        settingsWindow.a(540F - settingsWindow.p() / 2f, 960F - settingsWindow.q() / 2f);
    }

    /**
     * Any pending actions on an icon, including a collapse that has not yet detached it, are
     * dropped first, so an unfinished fold cannot remove an icon after it reappears.
     */
    private void expandMenu() {


        // The games icon is updated before the column animates, so it shows the current sign-in
        // state.
        refreshToggles();

        expanded = true;

        for (int i = 0; i < menuButtons.size; i++) {

            for (Action action : menuButtons.get(i).getActions()) {
                menuButtons.get(i).removeAction(action);
            }

            c(menuButtons.get(i));
            // Stagger: icon i snaps to scale 0, waits i × 0.05 s, then grows over 0.3 s with
            // swingOut. Photo (i = 0) starts at once; quests (i = 6) starts after 0.3 s and
            // finishes at 0.6 s.
            menuButtons.get(i)
                    .addAction(Actions
                            .sequence(Actions.scaleTo(0f, 0f),
                                    Actions.delay(i * 0.05f),
                                    Actions.scaleTo(1f, 1f, .3f,
                                            Interpolation.swingOut)));

        }
    }

    private void collapseMenu() {

        // Cleared at once, so isMenuOpen can report closed while the icons are still shrinking.
        expanded = false;

        for (int i = menuButtons.size - 1; i >= 0; i--) {

            for (Action action : menuButtons.get(i).getActions()) {
                menuButtons.get(i).removeAction(action);
            }

            // Reverse stagger: icon i waits (size − i) × 0.05 s. With seven icons, quests (i = 6)
            // waits 0.05 s and photo (i = 0) waits 0.35 s. Each then shrinks over 0.3 s with
            // swingIn before its buttonActions entry detaches it.
            menuButtons.get(i).addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f), Actions.delay((menuButtons.size - i) * 0.05f),
                    Actions.scaleTo(0f, 0f, .3f, Interpolation.swingIn),
                    buttonActions.get(i)));

        }
    }

    /**
     * On later calls the same Window is kept and its children cleared, so anything holding
     * shareWindow sees the new content. The shared and rated flags only choose the wording of the
     * two labels; the tap handlers are the same either way.
     */
    private void buildShareWindow(boolean shared, boolean rated) {

        if (shareWindow == null) {
            shareWindow = new Window("", game.getSkin());

        } else {
            shareWindow.clearChildren();
        }

        shareWindow.setModal(true);
        shareWindow.setMovable(false);
        shareWindow.setKeepWithinStage(false);
        shareWindow.setName("ShareWindow");

        Image facebook = new Image(iconAtlas.a("facebook"));
        facebook.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void touchUp(InputEvent event,
                                     float x, float y, int pointer, int button) {


                // Only the icon tap is tracked; the label below starts the same share without a
                // trackEvent call.
                game.getGame().getPlatformServices().trackEvent("Share", "Facebook");

                game.getGame().getFacebookShare().onUnequip("http://share-page.example/");

                super.touchUp(event, x,
                        y, pointer, button);
            }
        });

        shareWindow.add(facebook).padBottom(30);

        Label facebookLabel = null;

        if (!shared) {
            facebookLabel = new Label("Share SimStone 3\nwith your Facebook friends\nto get 100 coins!", game.getSkin());
        } else {
            facebookLabel = new Label("Thank you for sharing\nSimStone 3 with your\nFacebook friends!", game.getSkin());
        }


        facebookLabel.setAlignment(8, 8);

        facebookLabel.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void touchUp(InputEvent event,
                                     float x, float y, int pointer, int button) {


                game.getGame().getFacebookShare().onUnequip("http://share-page.example/");


                super.touchUp(event, x,
                        y, pointer, button);
            }
        });
        shareWindow.add(facebookLabel).width(440F).padLeft(20).padBottom(30);


        shareWindow.V();


        Image playstore = new Image(iconAtlas.a("playstore"));

        playstore
                .a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                    @Override
                    public void touchUp(InputEvent event,
                                             float x, float y, int pointer, int button) {

                        // Tapping the Play Store icon or its label both open the rating page and
                        // add 100 coins, which addCoins pays only once, on the rated flag.
                        game.getGame().getPlatformServices().trackEvent("Share", "Rating");
                        game.getGame().getPlatformServices().rateGame();
                        game.getGame().addCoins(100, "Playstore");


                        super.touchUp(event, x,
                                y, pointer, button);
                    }
                });
        shareWindow.add(playstore);

        Label playstoreLabel = null;

        if (!rated) {
            playstoreLabel = new Label("Give SimStone 3\na rating on Play Store\nto get 100 coins!", game.getSkin());
        } else {
            playstoreLabel = new Label("Thank you for rating\nSimStone 3 on Play Store!", game.getSkin());
        }


        playstoreLabel.setAlignment(8, 8);
        playstoreLabel.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void touchUp(InputEvent event,
                                     float x, float y, int pointer, int button) {

                // Unlike the icon, the label does not call trackEvent.
                game.getGame().getPlatformServices().rateGame();
                game.getGame().addCoins(100, "Playstore");


                super.touchUp(event, x,
                        y, pointer, button);
            }
        });
        shareWindow.add(playstoreLabel)
                .width(440F).padLeft(20);


        shareWindow.V();


        com.badlogic.gdx.scenes.scene2d.ui.TextButton ok = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" OK ", game.getSkin());
        ok.setTransform(true);
        ok.d(ok.p() / 2F, ok.q() / 2F);
        ok.h(1.5F);
        ok.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                hideWindow(shareWindow);
            }
        }));

        // colspan(2) centres OK under both columns of the icon-and-label rows above.
        shareWindow.add(ok).colspan(2).center().padTop(50).padBottom(20);
        shareWindow.setWidth(shareWindow.getPrefWidth());
        shareWindow.setHeight(shareWindow.getPrefHeight());

        shareWindow.a(540F - shareWindow.p() / 2f, 960F - shareWindow.q() / 2f);
    }


    /**
     * Pop-in opening used by the column icons and by Settings: the shop is first switched to its
     * Eyes category, then the window is scaled from 0 to 1 over 0.5 s with elasticOut.
     */
    private void openWindow(Window window) {

        if (window == shopWindow) {
            shopWindow.showCategory("Eyes");
        }

        window.d(window.p() / 2F, window.q() / 2F);
        window.addAction(Actions.sequence(Actions.scaleTo(0f, 0f), Actions.scaleTo(1f, 1f, .5f, Interpolation.elasticOut)));

        // A window whose name is null or empty is still shown, just not reported to trackScreen.
        if (window.getName() != null && !window.getName().equals("")) {
            game.getGame().getPlatformServices().trackScreen(window.getName());
        }

        // Opening the same window twice lists it twice, and one hide removes only one entry.
        openWindows.add(window);
        c(window);
    }

    /**
     * Refresh toggles.
     */
    public void refreshToggles() {
        // Called from expandMenu, so the icons follow sign-in changes made since the column last
        // opened. The games icon shows its on look only while signed in.
        if (game.getGame().getPlatformServices().isSignedIn()) {


            achievementsButton.a(true);
            questsButton.a(true);
            gamesToggle.setDrawable(gamesOnDrawable);
        } else {
            achievementsButton.a(false);
            questsButton.a(false);
            gamesToggle.setDrawable(gamesOffDrawable);
        }
    }

    /**
     * Gets shop window.
     *
     * @return the shop window
     */
    public ShopWindow getShopWindow() {
        return shopWindow;
    }

    /**
     * Returns the same shop window as getShopWindow.
     */
    public ShopWindow getItemGrid() { return getShopWindow(); }

    /**
     * Close all windows boolean.
     *
     * @return the boolean
     */
    public boolean closeAllWindows() {

        boolean state = false;

        // Returns true only when at least one window was listed. Each listed window starts
        // hideWindow's shrink, but the list is cleared now, so isMenuOpen turns false before those
        // animations end, and the later removals in closeWindowAction find nothing.
        if (openWindows.size > 0) {

            for (int i = 0; i < openWindows.size; i++) {
                hideWindow(openWindows.get(i));
            }

            openWindows.clear();
            state = true;
        }


        return state;

    }

    /**
     * The menu is open while the button column is unfolded or a window is open.
     */
    public boolean isMenuOpen() {
        return expanded || openWindows.size > 0;
    }

    /**
     * Gets the game stage2.
     *
     * @return Returns the game stage.
     */
    public GameStage2 getGame() {
        return game;
    }

    /**
     * Play purchase effect.
     */
    public void playPurchaseEffect() {
        // Restarted before being positioned at the spot the shop's purchase dialog recorded for
        // the last item.
        purchaseEffect.restart();
        purchaseEffect.startAt(shopWindow.getPurchaseDialog().getLastItemPosition());
        c(purchaseEffect);

    }

    /**
     * Show tutorial.
     */
    public void showTutorial() {
        // Everything is closed first, so the tutorial opens alone and on page 1.
        closeAllWindows();

        openWindow(tutorialOverlay);
        tutorialOverlay.showPage(1);
    }

    /**
     * Show window.
     *
     * @param window the window
     */
    public void showWindow(Window window) {

        if (window == shopWindow) {
            shopWindow.showCategory("Eyes");
        }

        window.d(window.p() / 2F, window.q() / 2F);
        // Same bookkeeping as openWindow, but with a 0.5 s fade-in instead of the scale pop, and
        // no trackScreen call.
        window.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(.5f)));

        openWindows.add(window);
        c(window);
    }

    /**
     * Hide window.
     *
     * @param window the window
     */
    public void hideWindow(Window window) {

        // Snaps scale to 1 first, so a window hidden mid-opening still runs the full 0.5 s
        // circleIn shrink; the last action then detaches the window and unlists it.
        window.addAction(Actions.sequence(Actions.scaleTo(1f, 1f),
                Actions.scaleTo(0f, 0f, .5f, Interpolation.circleIn), closeWindowAction()));
    }


    /**
     * Runs after a window has been hidden: takes it off the screen and reports the return to the
     * game. Each hiding window gets its own, since an action acts on the one actor it was last
     * added to, so windows closed together would otherwise share one.
     */
    private Action closeWindowAction() {
        return new Action() {
            @Override
            public boolean act(float delta) {
                getActor().remove();
                openWindows.removeValue((Window) getActor(), true);

                game.getGame().getPlatformServices().trackScreen("GameStage");

                return true;
            }
        };
    }

    /**
     * Show share window.
     *
     * @param shared the shared
     * @param rated  the rated
     */
    public void showShareWindow(boolean shared, boolean rated) {
        // Only rebuilds the share window; the share icon in the column is what opens it.
        buildShareWindow(shared, rated);
    }

    /**
     * Show simple window action.
     *
     * @param window the window
     */
    public void fadeInWindow(Window window) {

        // Makes the window fully visible, fades it out over 0.5 s linearly, then detaches and
        // unlists it through closeWindowAction.
        window.addAction(Actions.sequence(Actions.fadeIn(0), Actions.fadeOut(0.5F, Interpolation.linear), closeWindowAction()));
    }


    @Override
    public void dispose() {
        game = null;


    }

    /**
     * Each run reuses the same Window object, clears it, and reads the current permission and
     * weather settings again, replacing countrySelect, cityField and useLocationCheck.
     */
    public void createLocationWindow() {
        if (locationWindow == null) {
            locationWindow = new Window("", game.getSkin());
        } else {
            locationWindow.clearChildren();
        }


        locationWindow.setModal(true);
        locationWindow.setMovable(false);

        locationWindow.setName("LocationWindow");

        Label info1 = null;
        // The coarse-location paragraph and button appear only while that permission is missing.
        if (!game.getGame().getPlatformServices().hasCoarseLocationPermission()) {


            info1 = new Label("SimStone 3 will use the Internet provided location\nfor realtime weather. If you want accurate weather\nenable SimStone 3 to access coarse device location.", game.getSkin());
            locationWindow.add(info1);
            locationWindow.V();

            TextButton enableCoarse = new TextButton(" Enable coarse location ", game.getSkin());
            enableCoarse.a(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                    // This only asks for the permission; the window is not rebuilt here, so the
                    // section stays until createLocationWindow runs again.
                    game.getGame().getPlatformServices().requestCoarseLocation(true);

                }
            });
            locationWindow.add(enableCoarse).center().padTop(25F).padBottom(20);

            locationWindow.V();

        }

        info1 = new Label("By default SimStone 3 will attempt to fetch weather\nfor a location provided by your device. If you prefer\nSimStone 3 can fetch weather for a specified location.", game.getSkin());
        locationWindow.add(info1).padBottom(20);
        locationWindow.V();

        Label countryText = new Label("Country", game.getSkin());
        locationWindow.add(countryText);

        locationWindow.V();


        countrySelect = new SelectBox(game.getSkin());
        Array<String> countryList = new Array<String>();
        countryCodes = new Array<String>();
        countryNames = new Array<String>();

        // Each entry is "Name;CODE"
        String[] entries = COUNTRIES.split(",");

        for (String s : entries) {
            countryList.add(s);
        }

        // Every entry must contain a ';', or split(";")[1] throws.
        for (String s : countryList) {
            // "Cape Verde;CV" yields name "Cape Verde" and code "cv"; codes are kept lowercase,
            // and that is the form looked up and saved below.
            countryCodes.add(s.split(";")[1].toLowerCase());
            countryNames.add(s.split(";")[0]);
        }

        countrySelect.setItems(countryNames);
        countrySelect.getStyle().font.getData().setScale(1.6f, 1.6f);


        // A saved country code selects its row. For a code listed twice, the copy at the head of
        // the list is the one matched.
        if (!game.getGame().getWeatherSettings().getForcedCountry().equals("")) {

            Gdx.app.log("forceCountry load", game.getGame().getWeatherSettings().getForcedCountry() + " / " + countryCodes.indexOf(game.getGame().getWeatherSettings().getForcedCountry(), false));
            countrySelect.setSelectedIndex(countryCodes.indexOf(game.getGame().getWeatherSettings().getForcedCountry(), false));
        }


        locationWindow.add(countrySelect).width(countrySelect.getPrefWidth());


        Gdx.app.log("locationWindow pref width", "" + locationWindow.getPrefWidth());

        locationWindow.V();


        Label cityText = new Label("City", game.getSkin());
        locationWindow.add(cityText).padTop(15);

        locationWindow.V();

        cityField = new com.badlogic.gdx.scenes.scene2d.ui.TextField("", game.getSkin());
        // An empty saved city leaves the field empty.
        if (!game.getGame().getWeatherSettings().getForcedCity().equals("")) {
            cityField.setText(game.getGame().getWeatherSettings().getForcedCity());
        }

        locationWindow.add(cityField).fillX();

        locationWindow.V();


        useLocationCheck = new com.badlogic.gdx.scenes.scene2d.ui.CheckBox(" Use selected location / Don't use location services", game.getSkin());
        // Reflects whether the saved location is currently forced.
        useLocationCheck.setChecked(game.getGame().getWeatherSettings().isSavedLocationForced());

        locationWindow.add(useLocationCheck).left().padTop(5).expandX();

        locationWindow.V();

        com.badlogic.gdx.scenes.scene2d.ui.TextButton saveSettings = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(" Save ", game.getSkin());
        saveSettings.setTransform(true);
        saveSettings.d(saveSettings.p() / 2F, saveSettings.q() / 2F);
        saveSettings.h(1.5F);
        saveSettings.a((new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {

                // Saves the code at the selected index, so the select box and countryCodes must
                // stay in the same order. The city is saved as typed, even when empty.
                game.getGame().getWeatherSettings().setForcedLocation(countryCodes.get(countrySelect.getSelectedIndex()), cityField.getText(), useLocationCheck.isChecked());
                game.getToast().show("Changes will take effect when you next start SimStone 3.");
                hideWindow(locationWindow);


            }
        }));

        locationWindow.add(saveSettings).center().padTop(25F).padBottom(20);

        locationWindow.h_();

        locationWindow.f_();

        // The size is set from the preferred size before the next line, which subtracts half of
        // p() and q() from 540 and 960.
        locationWindow.setWidth(locationWindow.getPrefWidth());
        locationWindow.setHeight(locationWindow.getPrefHeight());

        locationWindow.a(540F - locationWindow.p() / 2f, 960F - locationWindow.q() / 2f);
    }
}
