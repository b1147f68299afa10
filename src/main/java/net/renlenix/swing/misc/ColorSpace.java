/*
 * Keeps one observable base colour and a family of colours derived from it in HSB space, each held
 * in its own Property so callers can bind to them. Every constructor registers a listener on the
 * base property through init before giving it a value, and that listener runs recalculate, which
 * rebuilds all derived properties from the current base. Derived colours shift hue, saturation or
 * brightness from the base and then reapply the base alpha, and an inverted flag swaps each
 * light/dark or left/right pair. Static helpers build grayed or fixed-opacity properties that
 * follow any other colour property.
 */
package net.renlenix.swing.misc;

import java.awt.Color;

import net.renlenix.liteprops.Property;
import net.renlenix.utils.ColorNames;

public class ColorSpace 
{
	/**
	 * The base property is the single source; the eleven colour properties after it are outputs
	 * written only by recalculate, and all of them are rewritten whenever the base or the inverted
	 * flag changes.
	 */
	private Property<Color> baseColor = new Property<Color>();
	private Property<Color> leftColor = new Property<Color>();
	private Property<Color> rightColor = new Property<Color>();
	private Property<Color> oppositeColor = new Property<Color>();
	private Property<Color> brighterColor = new Property<Color>();
	private Property<Color> darkerColor = new Property<Color>();
	private Property<Color> firstThirdColor = new Property<Color>();
	private Property<Color> secondThirdColor = new Property<Color>();
	private Property<Color> lightColor = new Property<Color>();
	private Property<Color> darkColor = new Property<Color>();
	private Property<Color> ultralightColor = new Property<Color>();
	private Property<Color> ultradarkColor = new Property<Color>();
	/**
	 * When true, recalculate stores each derived colour in its partner property (left with right,
	 * brighter with darker, first with second third, light with dark, ultralight with ultradark);
	 * the opposite colour is never swapped.
	 */
	private boolean isInverted;

	public ColorSpace(Property<Color> colorProperty)
	{
		// init must come before the bind so that the base listener already exists when the base
		// first gets a value.
		init();
		baseColor.bind(colorProperty);
	}
	
	public ColorSpace(Color color)
	{
		init();
		baseColor.set(color);
	}
	
	public ColorSpace(String color)
	{
		// Color.decode accepts decimal, hex (0x or #) or octal integer text and throws
		// NumberFormatException otherwise; the result is always opaque, e.g. "#FF0000" gives
		// opaque red.
		this(Color.decode(color));
	}
	
	public ColorSpace(double hue, double saturation, double brightness, double alpha)
	{
		// getHSBColor returns an opaque colour, so its channels are copied into a new Color
		// carrying the requested alpha, which must lie in 0 to 1 because Color's float constructor
		// throws IllegalArgumentException otherwise.
		Color tmp = Color.getHSBColor((float) hue, (float) saturation, (float) brightness); 
		Color color = new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, (float) alpha);

		init();
		baseColor.set(color);
	}
	
	public static Color getColor(String colorName)
	{
		// The name is resolved through ColorNames and the returned code is parsed by Color.decode,
		// so that code must be in a form decode accepts.
		return Color.decode(ColorNames.getColorCode(colorName));
	}
	
	public static ColorSpace getColorSpace(String colorName)
	{
		return new ColorSpace(getColor(colorName));
	}
	
	public void setInverted(boolean inverted)
	{
		isInverted = inverted;
		// Recomputes at once so the derived properties reflect the new flag without waiting for a
		// base change.
		recalculate();
	}
	
	private void init()
	{
		baseColor.addListener((oldColor, newColor) -> recalculate());
	}
	
	private void recalculate()
	{
		Color base = baseColor.get();
		// Only the hue of the base is used in this method, for the four fixed-level colours below;
		// the shifted colours come from derive.
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
		// Hue deltas are fractions of the full colour wheel: plus or minus 0.075 is a small
		// neighbour shift, 0.5 is the complement, and plus or minus 0.4 sits 0.1 short of the
		// complement on either side.
		Color rightColor = derive(0.075d, 0d, 0d); 
		Color leftColor = derive(-0.075d, 0d, 0d); 
		// Saturation and brightness are clamped by limit: a base with brightness 0.8 gives 1.0 for
		// brighter (0.8 + 0.3 clamped) and 0.5 for darker.
		Color brighterColor = derive(0d, 0.1d, 0.3d); 
		Color darkerColor = derive(0d, -0.1d, -0.3d);
		oppositeColor.set(derive(0.5d, 0d, 0d));
		Color firstThirdColor = derive(0.4d, 0d, 0d); 
		Color secondThirdColor = derive(-0.4d, 0d, 0d); 

		// The fixed-level colours keep only the base hue and replace saturation and brightness
		// with constants, so a grey or black base, whose hue is 0, yields red-tinted colours here.
		Color tmp = Color.getHSBColor(hsb[0], 0.05f, 1f); 
		Color ultralightColor = new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, base.getAlpha() / 255f);

		tmp = Color.getHSBColor(hsb[0], 1f, 0.1f); 
		Color ultradarkColor = new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, base.getAlpha() / 255f);

		tmp = Color.getHSBColor(hsb[0], 0.1f, 0.95f); 
		Color lightColor = new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, base.getAlpha() / 255f);

		tmp = Color.getHSBColor(hsb[0], 0.9f, 0.25f); 
		Color darkColor = new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, base.getAlpha() / 255f);

		// All colours are computed into locals first and only then stored, so in inverted mode
		// each property can receive its partner's value without reading a half-updated one.
		if (isInverted)
		{
			this.leftColor.set(rightColor);
			this.rightColor.set(leftColor);
			this.brighterColor.set(darkerColor);
			this.darkerColor.set(brighterColor);
			this.firstThirdColor.set(secondThirdColor);
			this.secondThirdColor.set(firstThirdColor);
			this.ultralightColor.set(ultradarkColor);
			this.ultradarkColor.set(ultralightColor);
			this.lightColor.set(darkColor);
			this.darkColor.set(lightColor);
		}
		else
		{
			this.leftColor.set(leftColor);
			this.rightColor.set(rightColor);
			this.brighterColor.set(brighterColor);
			this.darkerColor.set(darkerColor);
			this.firstThirdColor.set(firstThirdColor);
			this.secondThirdColor.set(secondThirdColor);
			this.ultralightColor.set(ultralightColor);
			this.ultradarkColor.set(ultradarkColor);
			this.lightColor.set(lightColor);
			this.darkColor.set(darkColor);
		}

	}

	/**
	 * The hue delta is added unclamped because getHSBColor wraps hue by its fractional part (0.9 +
	 * 0.5 = 1.4 acts as 0.4), while saturation and brightness go through limit; the base alpha is
	 * reapplied because getHSBColor returns an opaque colour.
	 */
	private Color derive(double deltaHue, double deltaSaturation, double deltaBrightness)
	{
		Color base = baseColor.get();
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
        Color tmp = Color.getHSBColor(hsb[0] + (float) deltaHue, limit(hsb[1], deltaSaturation), limit(hsb[2], deltaBrightness)); 
        return new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, base.getAlpha() / 255f);
	}

	/**
	 * Same as the three-argument form except that alpha is also shifted and clamped to 0..1: base
	 * alpha 255 (1.0) with delta -0.3 gives 0.7.
	 */
	private Color derive(double deltaHue, double deltaSaturation, double deltaBrightness, double deltaAlpha)
	{
		Color base = baseColor.get();
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
        Color tmp = Color.getHSBColor(hsb[0] + (float) deltaHue, limit(hsb[1], deltaSaturation), limit(hsb[2], deltaBrightness)); 
        return new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, limit(base.getAlpha() / 255f, deltaAlpha));
	}

	/**
	 * The returned property is seeded with the current derivation, and a base listener recomputes
	 * it from baseColor on every change; the inverted flag has no effect on it, and the listener
	 * is never removed.
	 */
	public Property<Color> deriveColorProperty(double deltaHue, double deltaSaturation, double deltaBrightness, double deltaAlpha)
	{
		Color derived = derive(deltaHue, deltaSaturation, deltaBrightness, deltaAlpha);
        Property<Color> colorProperty = new Property<Color>(derived);
        baseColor.addListener((oldColor, newColor) -> colorProperty.set(derive(deltaHue, deltaSaturation, deltaBrightness, deltaAlpha)));
        return colorProperty;
	}
	
	/**
	 * The initial value is computed now, and a listener on origin regrays from the new value on
	 * every later change.
	 */
	public static Property<Color> getGrayedColorProperty(Property<Color> origin)
	{
		Color derived = getGrayedColor(origin.get());
        Property<Color> colorProperty = new Property<Color>(derived);
        origin.addListener((oldColor, newColor) -> colorProperty.set(getGrayedColor(newColor)));
        return colorProperty;
	}
	
	/**
	 * Zero saturation with unchanged brightness makes all three channels equal to the largest
	 * input channel, e.g. (200, 50, 50) becomes (200, 200, 200); alpha is kept.
	 */
	private static Color getGrayedColor(Color base)
	{
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
        Color tmp = Color.getHSBColor(hsb[0], 0f, hsb[2]); 
        return new Color(tmp.getRed() / 255f, tmp.getGreen() / 255f, tmp.getBlue() / 255f, base.getAlpha() / 255f);
	}

	public static Property<Color> getSemiOpaqueColorProperty(Property<Color> origin, double opacity)
	{
		Color derived = getSemiOpaqueColor(origin.get(), opacity);
        Property<Color> colorProperty = new Property<Color>(derived);
        origin.addListener((oldColor, newColor) -> colorProperty.set(getSemiOpaqueColor(newColor, opacity)));
        return colorProperty;
	}
	
	/**
	 * Keeps the RGB channels and replaces alpha with the opacity clamped to 0..1, so 1.5 becomes
	 * fully opaque and -0.2 fully transparent.
	 */
	private static Color getSemiOpaqueColor(Color base, double opacity)
	{
		float opac = (float) Math.min(1d, Math.max(0d, opacity));
        return new Color(base.getRed() / 255f, base.getGreen() / 255f, base.getBlue() / 255f, opac);
	}
	
	/**
	 * Adds delta to a 0..1 component and clamps the sum to that range, e.g. 0.9 + 0.3 gives 1.0
	 * and 0.2 - 0.3 gives 0.
	 */
	private float limit(float base, double delta)
	{
		float res = base + (float) delta;
		if (res < 0f) res = 0f ;
		if (res > 1f) res = 1f;
		return res;
	}
	
	/**
	 * The delta cancels the current hue, so the new hue equals the argument (1.2 wraps to 0.2);
	 * setting the base fires the listener and rebuilds every derived colour.
	 */
	public void setHue(double hue)
	{
		Color base = baseColor.get();
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
		baseColor.set(derive(hue - hsb[0], 0d, 0d));
	}
	
	/**
	 * As with setHue the delta cancels the current saturation, and limit then clamps the target,
	 * so 1.4 gives full saturation.
	 */
	public void setSaturation(double saturation)
	{
		Color base = baseColor.get();
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
		baseColor.set(derive(0d, saturation - hsb[1], 0d));
	}
	
	/**
	 * Same scheme for brightness; any value at or below 0 gives black.
	 */
	public void setBrightness(double brightness)
	{
		Color base = baseColor.get();
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
		baseColor.set(derive(0d, 0d, brightness - hsb[2]));
	}
	
	/**
	 * The base property itself is handed out, so setting or binding it triggers recalculation
	 * exactly as setBaseColor does.
	 */
	public final Property<Color> baseColorProperty() {
		return baseColor;
	}
	
	public final Color getBaseColor() {
		return baseColorProperty().get();
	}
	
	public final void setBaseColor(Color baseColor) {
		this.baseColorProperty().set(baseColor);;
	}
	
	/**
	 * The derived properties are handed out directly; any value set on them is overwritten at the
	 * next recalculation.
	 */
	public final Property<Color> leftColorProperty() {
		return leftColor;
	}
	
	public final Color getLeftColor() {
		return leftColorProperty().get();
	}
	
	public final Property<Color> rightColorProperty() {
		return rightColor;
	}
	
	public final Color getRightColor() {
		return rightColorProperty().get();
	}
	
	public final Property<Color> oppositeColorProperty() {
		return oppositeColor;
	}
	
	public final Color getOppositeColor() {
		return oppositeColorProperty().get();
	}
	
	public final Property<Color> brighterColorProperty() {
		return brighterColor;
	}
	
	public final Color getBrigtherColor() {
		return brighterColorProperty().get();
	}
	
	public final Property<Color> darkerColorProperty() {
		return darkerColor;
	}
	
	public final Color getDarkerColor() {
		return darkerColorProperty().get();
	}
	
	public final Property<Color> firstThirdColorProperty() {
		return firstThirdColor;
	}
	
	public final Color getFirstThirdColor() {
		return firstThirdColorProperty().get();
	}
	
	public final Property<Color> secondThirdColorProperty() {
		return secondThirdColor;
	}
	
	public final Color getSecondThirdColor() {
		return secondThirdColorProperty().get();
	}
	
	public final Property<Color> ultralightColorProperty() {
		return ultralightColor;
	}
	
	public final Color getUltralightColor() {
		return ultralightColorProperty().get();
	}
	
	public final Property<Color> ultradarkColorProperty() {
		return ultradarkColor;
	}
	
	public final Color getUltradarkColor() {
		return ultradarkColorProperty().get();
	}
	
	public final Property<Color> lightColorProperty() {
		return lightColor;
	}
	
	public final Color getLightColor() {
		return lightColorProperty().get();
	}
	
	public final Property<Color> darkColorProperty() {
		return darkColor;
	}
	
	public final Color getDarkColor() {
		return darkColorProperty().get();
	}
}
