/*
 * Shop preview of the plasma ball: a Ball with an animated, additively blended plasma layer added
 * as a child actor. The constructor loads its texture pack, builds a looping animation from it,
 * and wraps that animation in an ActorView that switches the blend mode while drawing. It then
 * sizes the preview from the catalog speed. setTint gives the plasma layer a brightened colour,
 * and dispose unloads the pack that the constructor loaded.
 */
package com.dalderel.simstone3.shop.ui;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.dalderel.simstone3.avatar.Ball;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.weather.ActorView;
import com.dalderel.simstone3.weather.AnimationActor;
import com.dalderel.simstone3.shop.model.ShopCatalog;

public class BallPreview extends Ball {
    private final GameStage game;
    private final ActorView ball;

    public BallPreview(GameStage game, int ballNumber) {
        super(game, ballNumber, false);
        this.game = game;

        // the atlas is loaded for this preview only and unloaded again in dispose()
        game.getGame().getAssets().load("shop/balls-8.pack", TextureAtlas.class);
        // Finishing the load right here blocks until the pack is ready, which every region lookup
        // below depends on.
        game.getGame().getAssets().finishLoadingAsset("shop/balls-8.pack");

        // animation frames of the plasma ball
        com.badlogic.gdx.utils.Array<TextureRegion> bolt = new com.badlogic.gdx.utils.Array<TextureRegion>() {{
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0000_Layer-19"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0001_Layer-18"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0002_Layer-17"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0003_Layer-16"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0004_Layer-15"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0005_Layer-14"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0006_Layer-13"));

            // The 18 frames run from _0000 to _0018 without _0007, so playback steps straight from
            // _0006 to _0008.
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0008_Layer-11"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0009_Layer-10"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0010_Layer-9"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0011_Layer-8"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0012_Layer-7"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0013_Layer-6"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0014_Layer-5"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0015_Layer-4"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0016_Layer-3"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0017_Layer-2"));
            a(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-ball-frame_0018_Layer-1"));
        }};


        // Each frame lasts 0.05 s, so the 18-frame loop repeats every 18 × 0.05 = 0.9 s.
        Animation animation = new Animation(0.05f, bolt);
        animation.setPlayMode(Animation.PlayMode.LOOP);
        AnimationActor animationActor = new AnimationActor(animation);


        ball = new ActorView(animationActor) {
            public int srcBlend, dstBlend;

            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The current blend pair is saved first so it can be put back once this actor has
                // drawn.
                srcBlend = batch.getBlendSrcFunc();
                dstBlend = batch.getBlendDstFunc();

                // additive blending for the glowing plasma
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

                super.draw(batch, parentAlpha);

                // Restoring the saved pair keeps additive blending from carrying over into
                // whatever the batch draws next.
                batch.setBlendFunction(srcBlend, dstBlend);
            }
        };
       // Putting the origin at the centre makes the 0.017 scale shrink the layer about its middle
       // rather than its corner.
       ball.setOrigin(ball.getWidth() / 2, ball.getHeight() / 2);
        ball.setScale(0.017f, 0.017f);
        ball.setPosition(-0.62f, -0.62f);
        addActor(ball);
        setRegion(game.getGame().getAssets().a("shop/balls-8.pack", TextureAtlas.class).a("plasma-front"));


        // Width and height both equal speed / 5, so ball 8 (speed 6) gives 1.2 by 1.2. ballNumber
        // needs an entry in the balls table.
        setSize(ShopCatalog.balls.a(ballNumber).getSpeed() / 5f, ShopCatalog.balls.a(ballNumber).getSpeed() / 5f);
    }

    @Override
    public void dispose() {
        // The parent is disposed first, and then the pack loaded in the constructor is unloaded.
        // Nothing taken from that pack should be drawn after this call.
        super.dispose();
        game.getGame().getAssets().unload("shop/balls-8.pack");
    }

    @Override
    public void setTint(float rr, float gg, float bb, float aa) {
        // Each colour channel becomes c × 1.3 + 0.2, clamped to 0..1. So 0 becomes 0.2, 0.5
        // becomes 0.85, and 0.7 (1.11) caps at 1. Alpha passes through unchanged.
        ball.setColor(MathUtils.clamp(rr * 1.3f + 0.2f, 0, 1), MathUtils.clamp(gg * 1.3f + 0.2f, 0, 1), MathUtils.clamp(1.3f * bb + 0.2f, 0, 1), aa);
        // The parent receives the unmodified values, so only the plasma layer gets the brightened
        // colour.
        super.setTint(rr, gg, bb, aa);
    }
}
