/*
 * Provides a Material 3 button styled from two enums. ButtonVariant supplies the container and
 * content colours, ButtonShape supplies the outline, and the label uses the theme's button
 * typography. AppThemeTypography exposes the theme's typography through a plain function.
 */
package designsystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme.AppTheme

enum class ButtonVariant(val container: Color, val content: Color) {
    Neutral(Color.White, Color.Black),
}

enum class ButtonShape(val shape: Shape) {
    /**
     * A 50 percent radius of the smaller side rounds both ends fully, giving a pill.
     */
    Pill(RoundedCornerShape(percent = 50)),
}

object AppThemeTypography {
    fun current(): AppTheme.Typography = AppTheme.typography
}

@Composable
fun AppButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonVariant,
    shape: ButtonShape,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape.shape,
        colors = ButtonDefaults.buttonColors(containerColor = style.container, contentColor = style.content),
    ) {
        // The label style comes from the theme, not from style, which sets only colours.
        Text(label, style = AppTheme.typography.button)
    }
}
