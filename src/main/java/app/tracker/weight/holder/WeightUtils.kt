package app.tracker.weight.holder

/**
 * Body mass index from a weight and a height in centimetres: kg / m². Weights are held in kg in
 * either unit, so both forms take kg; 0.0 while the weight or the height is missing.
 */
object WeightUtils {
    fun getBmiKg(weightKg: Float, heightCm: Float): Double =
        if (weightKg > 0f && heightCm > 0f) weightKg / Math.pow(heightCm / 100.0, 2.0) else 0.0

    fun getBmiLb(weightKg: Float, heightCm: Float): Double = getBmiKg(weightKg, heightCm)
}
