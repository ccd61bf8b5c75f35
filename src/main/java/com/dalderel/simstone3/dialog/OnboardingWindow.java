/*
 * Onboarding window that pages through the images onboarding/1.jpg to onboarding/N.jpg, where N is
 * pageCount, between two arrow images and a close button. Arrow taps and horizontal flings call
 * goNext or goPrevious. Past either end they ask the MainMenuScreen listener to hide the window;
 * otherwise they queue a fade-out, a page change and a fade-in on the pages container. showPage
 * swaps in the page image and keeps only the shown page's texture loaded. Because page starts at
 * 0, a caller has to show page 1 before the arrows step through pages.
 */
package com.dalderel.simstone3.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalderel.simstone3.stage.GameStage2;

public class OnboardingWindow extends Window {

    private final MainMenuScreen listener;
    private final GameStage2 game;
    private final Image leftArrow, rightArrow;
    private final Container pages;
    /**
     * Pages are numbered from 1; 0 means no page has been shown yet and no page texture is loaded.
     */
    private int page = 0, pageCount = 6;
    /**
     * These read page when they run, not when they are queued, so each step is relative to
     * whatever page is current after the fade-out.
     */
    private final Action nextPageAction, previousPageAction;

    public OnboardingWindow(GameStage2 game, MainMenuScreen listener) {
        super("", game.getSkin());

        this.listener = listener;
        this.game = game;

        //header
        TextButton closeButton = new TextButton(" \u00D7 ", game.getSkin());
        closeButton.a(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                OnboardingWindow.this.listener.hideWindow(OnboardingWindow.this);
            }
        });
        closeButton.setTransform(true);
        closeButton.h(1.4f);
        add(closeButton).colspan(3).right().pad(24, 0, 9, 24);
        V();

        leftArrow = new Image(game.getGame().getAssetManager().a("onboarding/arrow.png", Texture.class));
        leftArrow.d(leftArrow.p() / 2, leftArrow.q() / 2);
        // The same arrow texture serves both sides; turning this one by 180 degrees makes it point
        // the other way.
        leftArrow.setRotation(180);
        leftArrow.a(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                goPrevious();
                return true;
            }
        });
        add(leftArrow);

        pages = new Container();
        pages.setSize(700, 550);
        pages.a(Touchable.enabled);
        pages.a(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                // Only flings faster than 2000 either way change the page; a leftward fling
                // (negative velocity) goes forward.
                if (velocityX < -2000) {
                    goNext();
                } else if (velocityX > 2000) {
                    goPrevious();
                }
                super.fling(event, velocityX, velocityY, button);
            }

        });
        add(pages);

        rightArrow = new Image(game.getGame().getAssetManager().a("onboarding/arrow.png", Texture.class));
        rightArrow.a(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                goNext();
                return true;
            }
        });
        add(rightArrow);

        nextPageAction = new Action() {

            @Override
            public boolean act(float delta) {
                showPage(page + 1);
                return true;
            }
        };

        previousPageAction = new Action() {

            @Override
            public boolean act(float delta) {
                showPage(page - 1);
                return true;
            }
        };
    }

    private void goNext() {
        // With pageCount 6, from page 6 the test 7 > 6 closes the window instead of fading to a
        // page 7 that doesn't exist.
        if (page + 1 > pageCount) {
            listener.hideWindow(this);
        } else {
            pages.addAction(Actions.sequence(Actions.fadeOut(0.5f), nextPageAction, Actions.fadeIn(0.5f)));
        }
    }

    private void goPrevious() {
        // From page 1, 1 - 1 == 0 closes the window, since page 0 is not a page.
        if (page - 1 == 0) {
            listener.hideWindow(this);
        } else {
            pages.addAction(Actions.sequence(Actions.fadeOut(0.5f), previousPageAction, Actions.fadeIn(0.5f)));
        }
    }

    public void showPage(int pageNumber) {
        // Numbers outside 1..pageCount are ignored entirely and leave the window unchanged.
        if (pageNumber <= pageCount && pageNumber > 0) {
            if (pageNumber != page) {
                if (pages.hasChildren()) {
                    pages.clearChildren();
                }
                // Skipped for page 0, where nothing was loaded; otherwise the previous texture is
                // unloaded before the new one is loaded, so at most one page image is held.
                if (page != 0) {
                    game.getGame().getAssetManager().unload("onboarding/" + page + ".jpg");
                }
                page = pageNumber;
                game.getGame().getAssetManager().load("onboarding/" + page + ".jpg", Texture.class);
                // Loads synchronously so the texture is available for the Image built on the next
                // line.
                game.getGame().getAssetManager().finishLoadingAsset("onboarding/" + page + ".jpg");
                Image image = new Image(game.getGame().getAssetManager().a("onboarding/" + page + ".jpg", Texture.class));
                pages.setSize(700, 550);
                pages.setActor(image);
                pages.h_();
                setSize(getPrefWidth(), getPrefHeight());
                d(p() / 2, q() / 2);
            }

            // Runs even when the page is unchanged, so showing the current page again still
            // repositions the window.
            a(540 - p() / 2, 960 - q() / 2);

            // On the last page the right arrow gets false and on page 1 the left arrow does; every
            // other page gives both arrows true.
            if (pageNumber == pageCount) {
                rightArrow.a(false);
            } else {
                rightArrow.a(true);
            }

            if (pageNumber == 1) {
                leftArrow.a(false);
            } else {
                leftArrow.a(true);
            }
        }
    }
}
