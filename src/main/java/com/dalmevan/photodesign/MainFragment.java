/*
 * Turns a typed word into one picture built from per-letter images and hands it to a preview
 * screen. When the done button is tapped, the listener set up in onCreateView trims and lowercases
 * the text and checks that it is letters only and 2 to 10 long. It then decodes one drawable per
 * letter from the set chosen by position. The letter bitmaps are joined left to right by the
 * combine method of matching arity, centred on a white square by createSquaredBitmap and resized
 * to 1000x1000 by scaleBitmap. nextStep writes that image as a private JPEG file and, if the write
 * succeeded, starts PreviewActivity with the typed text as the "name" extra. The context, position
 * and name_et fields are set once in onCreateView and read afterwards by the click handler and
 * nextStep.
 */
package com.dalmevan.photodesign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * The fragment must be given an arguments bundle before its view is created, because onCreateView
 * reads the int "p" from getArguments() without checking it for null.
 */
public class MainFragment extends Fragment{

    View view;
    Button done_btn;
    /**
     * Chooses which set of letter drawables is used: with position 2 the word "ab" looks up "a2"
     * and "b2". It is read once from the "p" argument, and Bundle.getInt gives 0 when that key is
     * missing.
     */
    int position;
    EditText name_et;
    /**
     * Taken from the inflated view, so it is set only after onCreateView has run; the click
     * handler, nextStep, createImageFromBitmap and createNewIntAd all read it.
     */
    Context context;
    /**
     * Holds the last composed image that the click handler stored through setmBitmap.
     */
    Bitmap mBitmap;
    String ImagePath;
    Uri URI;
    ImageView preview_iv;
    Button save_btn;
    /**
     * Returns null until the click handler has composed a word and stored it.
     */
    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.main_fragment_layout, container, false);
        context= view.getContext();
        position = getArguments().getInt("p");
        done_btn = view.findViewById(R.id.done_btn);
        name_et = view.findViewById(R.id.name_et);
        name_et.getText().toString().trim().toLowerCase();

        // All decoding, joining, scaling and the file write run synchronously on the main thread
        // inside this handler before it returns.
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming drops surrounding spaces, and lowercasing makes "Ab" and "ab" resolve
                // to the same drawables; the text shown in the field is left unchanged.
                String name = name_et.getText().toString().trim().toLowerCase();

                // matches() must fit the whole string, so only one or more ASCII letters pass.
                // "anna" is accepted, while "anna2", "o'neil" or a word with an inner space falls
                // to the error4 branch.
                if(name.matches("[a-zA-Z]+")) {
                // One single-letter string per character position; the string for the tenth letter
                // is declared only inside the length-10 case.
                String A;
                String B;
                String C;
                String D;
                String E;
                String F;
                String G;
                String H;
                String I;
                // Every case from 0 to 10 returns, so control falls past the switch only for
                // longer words.
                Bitmap bitmap;
                    // each letter is drawn from the drawable named "<letter><position>"
                    switch (name.length()){
                        case 0:
                            Toast.makeText(context,R.string.error1,Toast.LENGTH_SHORT).show();return;
                        // A single letter is rejected with error2, so the shortest word that gets
                        // composed has two letters.
                        case 1:
                            Toast.makeText(context,context.getResources().getString(R.string.error2),Toast.LENGTH_SHORT).show();return;
                        case 2:
                            // Character.toString turns each char into a one-letter string so that
                            // it can be concatenated with position into a resource name.
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));

                            // The same pipeline serves every length: decode each letter's drawable
                            // under the literal package name passed to getIdentifier, join them in
                            // reading order, pad to a white square, then resize to 1000x1000.
                            // Example: "ab" with position 1 uses "a1" at 200x300 and "b1" at
                            // 180x300. These join to 380x300, which is squared to 380x380 with the
                            // strip at y 40 and then scaled by about 2.63 on each axis.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineTwo(
                                    BitmapFactory.decodeResource(context.getResources(),
                                            context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                    BitmapFactory.decodeResource(context.getResources(),
                                            context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            // nextStep writes the file and opens the preview first; mBitmap is
                            // assigned only after it returns.
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 3:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));

                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combinethree(
                                    BitmapFactory.decodeResource(context.getResources(),
                                            context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                    BitmapFactory.decodeResource(context.getResources(),
                                            context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                    BitmapFactory.decodeResource(context.getResources(),
                                            context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 4:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));

                            // Four-letter pipeline; the composed image goes straight into nextStep
                            // without a local variable.
                            nextStep(scaleBitmap(createSquaredBitmap(
                                    combineFour(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000));
                            return;
                        case 5:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));
                            E = Character.toString(name.charAt(4));

                            // Five-letter pipeline; only the arity of the combine call differs
                            // from the other cases.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineFive(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(E+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 6:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));
                            E = Character.toString(name.charAt(4));
                            F = Character.toString(name.charAt(5));

                            // Six-letter pipeline, built the same way as the shorter cases.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineSix(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(E+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(F+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 7:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));
                            E = Character.toString(name.charAt(4));
                            F = Character.toString(name.charAt(5));
                            G = Character.toString(name.charAt(6));

                            // Seven-letter pipeline, built the same way as the shorter cases.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineSeven(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(E+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(F+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(G+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 8:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));
                            E = Character.toString(name.charAt(4));
                            F = Character.toString(name.charAt(5));
                            G = Character.toString(name.charAt(6));
                            H = Character.toString(name.charAt(7));

                            // Eight-letter pipeline, built the same way as the shorter cases.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineEight(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(E+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(F+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(G+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(H+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 9:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));
                            E = Character.toString(name.charAt(4));
                            F = Character.toString(name.charAt(5));
                            G = Character.toString(name.charAt(6));
                            H = Character.toString(name.charAt(7));
                            I = Character.toString(name.charAt(8));

                            // Nine-letter pipeline, built the same way as the shorter cases.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineNine(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(E+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(F+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(G+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(H+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(I+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                        case 10:
                            A = Character.toString(name.charAt(0));
                            B = Character.toString(name.charAt(1));
                            C = Character.toString(name.charAt(2));
                            D = Character.toString(name.charAt(3));
                            E = Character.toString(name.charAt(4));
                            F = Character.toString(name.charAt(5));
                            G = Character.toString(name.charAt(6));
                            H = Character.toString(name.charAt(7));
                            I = Character.toString(name.charAt(8));
                            // The string for the tenth letter is scoped to this case alone.
                            String J = Character.toString(name.charAt(9));

                            // Ten-letter pipeline; with ten letters the joined strip is widest, so
                            // the intermediate square before scaling is largest here.
                            bitmap = scaleBitmap(createSquaredBitmap(
                                    combineTen(
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(A+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(B+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(C+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(D+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(E+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(F+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(G+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(H+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(I+String.valueOf(position),"drawable","com.PsiProd.candlei")),
                                            BitmapFactory.decodeResource(context.getResources(),
                                                    context.getResources().getIdentifier(J+String.valueOf(position),"drawable","com.PsiProd.candlei")))),1000,1000);
                            nextStep(bitmap);
                            setmBitmap(bitmap);
                            return;
                    }

                    // Reached only for words of eleven or more letters; no image is composed or
                    // written.
                    Toast.makeText(context,R.string.error3,Toast.LENGTH_SHORT).show();

                }else {
                    // Input that fails the letters-only check gets error4, and nothing is composed
                    // or written.
                    Toast.makeText(context,R.string.error4,Toast.LENGTH_SHORT).show();}
            }

        });
        return view;
    }

    /**
     * Lays the letter bitmaps side by side on a transparent ARGB_8888 canvas whose width is the
     * sum of the input widths and whose height is the tallest input's.
     */
    private Bitmap combineTwo(Bitmap b1, Bitmap b2) {
        // The ternary picks the taller height. Both images are drawn with their tops at y 0, so a
        // shorter one leaves a transparent band below it. Example: 100x150 and 120x140 give a
        // 220x150 result with b2 at x 100 and 10 transparent rows under it.
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth(), b1.getHeight() > b2.getHeight() ? b1.getHeight() : b2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null Paint draws with default settings, with no filtering or alpha change.
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        return result;
    }

    /**
     * Three-image version of combineTwo. Each image's x offset is the sum of the widths before it,
     * so the images touch with no gap or overlap. Widths 100, 120 and 90 put b3 at x 220 and give
     * a 310-wide result.
     */
    private Bitmap combinethree(Bitmap b1, Bitmap b2, Bitmap b3) {
        // maxHeight gives the same tallest-height rule that the ternary gives for two inputs.
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth(), maxHeight(b1, b2, b3), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for four images; b4 starts at the summed widths of b1, b2 and b3.
     */
    private Bitmap combineFour(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth(), maxHeight(b1, b2, b3, b4), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for five images, each drawn at the summed widths of those before
     * it and top-aligned at y 0.
     */
    private Bitmap combineFive(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth(), maxHeight(b1, b2, b3, b4, b5), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        canvas.drawBitmap(b5, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for six images; the result is as wide as all six inputs together.
     */
    private Bitmap combineSix(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5, Bitmap b6) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth(), maxHeight(b1, b2, b3, b4, b5, b6), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        canvas.drawBitmap(b5, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth(), 0f, null);
        canvas.drawBitmap(b6, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for seven images; shorter images leave transparent rows beneath
     * them.
     */
    private Bitmap combineSeven(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5, Bitmap b6, Bitmap b7) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth(), maxHeight(b1, b2, b3, b4, b5, b6, b7), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        canvas.drawBitmap(b5, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth(), 0f, null);
        canvas.drawBitmap(b6, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth(), 0f, null);
        canvas.drawBitmap(b7, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for eight images, each offset by the summed widths of those before
     * it.
     */
    private Bitmap combineEight(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5, Bitmap b6, Bitmap b7, Bitmap b8) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth()+b8.getWidth(), maxHeight(b1, b2, b3, b4, b5, b6, b7, b8), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        canvas.drawBitmap(b5, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth(), 0f, null);
        canvas.drawBitmap(b6, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth(), 0f, null);
        canvas.drawBitmap(b7, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth(), 0f, null);
        canvas.drawBitmap(b8, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for nine images, each offset by the summed widths of those before
     * it.
     */
    private Bitmap combineNine(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5, Bitmap b6, Bitmap b7, Bitmap b8, Bitmap b9) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth()+b8.getWidth()+b9.getWidth(), maxHeight(b1, b2, b3, b4, b5, b6, b7, b8, b9), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        canvas.drawBitmap(b5, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth(), 0f, null);
        canvas.drawBitmap(b6, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth(), 0f, null);
        canvas.drawBitmap(b7, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth(), 0f, null);
        canvas.drawBitmap(b8, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth(), 0f, null);
        canvas.drawBitmap(b9, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth()+b8.getWidth(), 0f, null);
        return result;
    }

    /**
     * Same running-width layout for ten images. The strip's width is the sum of all ten, and
     * createSquaredBitmap makes a square of that side before scaling. A 2000-wide strip therefore
     * becomes a 2000x2000 ARGB_8888 bitmap of 16,000,000 bytes.
     */
    private Bitmap combineTen(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5, Bitmap b6, Bitmap b7, Bitmap b8, Bitmap b9, Bitmap b10) {
        Bitmap result = Bitmap.createBitmap(b1.getWidth() + b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth()+b8.getWidth()+b9.getWidth()+b10.getWidth(), maxHeight(b1, b2, b3, b4, b5, b6, b7, b8, b9, b10), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, b1.getWidth(), 0f, null);
        canvas.drawBitmap(b3, b1.getWidth()+b2.getWidth(), 0f, null);
        canvas.drawBitmap(b4, b1.getWidth()+b2.getWidth()+b3.getWidth(), 0f, null);
        canvas.drawBitmap(b5, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth(), 0f, null);
        canvas.drawBitmap(b6, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth(), 0f, null);
        canvas.drawBitmap(b7, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth(), 0f, null);
        canvas.drawBitmap(b8, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth(), 0f, null);
        canvas.drawBitmap(b9, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth()+b8.getWidth(), 0f, null);
        canvas.drawBitmap(b10, b1.getWidth()+b2.getWidth()+b3.getWidth()+b4.getWidth()+b5.getWidth()+b6.getWidth()+b7.getWidth()+b8.getWidth()+b9.getWidth(), 0f, null);
        return result;
    }

    /**
     * Starts at 0 and keeps the largest height seen, so the order of inputs does not matter and an
     * empty call returns 0. Heights 150, 140 and 160 give 160.
     */
    private static int maxHeight(Bitmap... bitmaps) {
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            height = Math.max(height, bitmap.getHeight());
        }
        return height;
    }

    /**
     * Pads a bitmap to a square whose side is its longer edge and centres the source in it.
     * Example: 380x300 becomes 380x380 with the source at x 0 and y 40.
     */
    private static Bitmap createSquaredBitmap(Bitmap srcBmp) {
        int dim = Math.max(srcBmp.getWidth(), srcBmp.getHeight());
        Bitmap dstBmp = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBmp);
        // The square is filled with opaque white before the source is drawn, so transparent
        // pixels, such as the bands left by the combine methods, end up white.
        canvas.drawColor(Color.WHITE);
        // Offsets use integer division. With an odd difference the extra row or column goes to the
        // far side: 380x301 is drawn at y 39, leaving 39 rows above and 40 below.
        canvas.drawBitmap(srcBmp, (dim - srcBmp.getWidth()) / 2, (dim - srcBmp.getHeight()) / 2, null);

        return dstBmp;
    }

    //Переходим к новой активити
    public void nextStep(final Bitmap bmp) {
        // The dialog is shown before the encoding and file write that follow. It is not tied to
        // them and closes only through the delayed cancel below.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.loading));
        dialog.setTitle(context.getResources().getString(R.string.wait));
        dialog.show();

        // Handler() binds to the current thread's looper, here the main thread. The cancel runs
        // about 2000 ms after posting, whether or not the preview has opened by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.cancel();
            }
        }, 2000);
        // The image itself is not placed in the Intent; it is only written to the private file
        // below.
        Intent intent = new Intent(getActivity(),PreviewActivity.class);
        // The image file is written before startActivity, so it is complete on disk by the time
        // the next activity starts; if the write fails, no preview opens.
        if (createImageFromBitmap(bmp) == null) {
            Toast.makeText(context, R.string.not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw field text is sent, not the trimmed lowercase word used for the drawables, so "
        // Anna" arrives with its leading space and capital.
        intent.putExtra("name", name_et.getText().toString());
        startActivity(intent);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into memory, then writes the bytes to a file named
     * myImage in the app's private files directory. MODE_PRIVATE replaces any earlier file of that
     * name, so each composition overwrites the last. Returns the file name on success, or null if
     * any step throws.
     */
    public String createImageFromBitmap(Bitmap bitmap) {
        String fileName = "myImage";//no .png or .jpg needed
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG stores no alpha channel; the images from the click handler have already been
            // drawn over white by createSquaredBitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // The whole image is encoded into memory before the file is opened, so the existing
            // file is truncated only once encoding has finished.
            FileOutputStream fo = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // close runs in finally so the stream is released even if write throws; an
                // exception from close itself is also caught below.
                fo.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null return tells nextStep not to start the preview.
            fileName = null;
        }
        return fileName;
    }

    /**
     * Stretches the source independently on each axis to exactly newWidth by newHeight, so the
     * aspect ratio is kept only when the source's ratio matches the target's. The click handler
     * always passes a square image and a 1000x1000 target. A 600x600 source is scaled by about
     * 1.67 and a 1200x1200 source by about 0.83.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
//get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
// create the target bitmap
        Bitmap pict = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

// resize the bit map
        float scaleWidth = ((float) newWidth) / width;
        // The float casts keep the ratio fractional; integer division would turn 1000/380 into 2.
        float scaleHeight = ((float) newHeight) / height;
        Matrix scaleMatrix = new Matrix();
        // Scaling about the origin keeps the top-left corner at 0,0, so the drawn image fills the
        // target exactly.
        scaleMatrix.setScale(scaleWidth, scaleHeight, 0, 0);
        Canvas canvas = new Canvas(pict);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG enables bilinear sampling, which smooths the result when enlarging or
        // shrinking instead of repeating or skipping pixels.
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return pict;
    }

    /**
     * Builds an interstitial ad object bound to the fragment's context, using the unit id from
     * resources. No ad request is made here, so a caller must load it before it can be shown.
     */
    private InterstitialAd createNewIntAd(){
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(getString(R.string.ad_id_interstitial));
        return ad;
    }
}
