/*
 * Checks that TextField validators refuse text their type does not allow, whether typed or set,
 * and that InstrumentedTextField keeps its property and its document in step in both directions.
 */
package net.renlenix.swing.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextFieldTest
{
    @Test
    void numericFieldRefusesLetters()
    {
        TextField field = new TextField();
        field.setValidator(TextField.Validator.NUMERIC);
        field.setText("42");
        // Both the typed letter and the set text "4a" are expected to be refused, leaving "42" in
        // the field and in its property.
        field.replaceSelection("a");
        field.setText("4a");

        assertEquals("42", field.getText());
        assertEquals("42", field.getTextProperty().get());
    }

    @Test
    void floatFieldTakesDotsAndDigitsOnly()
    {
        TextField field = new TextField();
        field.setValidator(TextField.Validator.FLOAT);
        field.setText("12.5");
        // "1e5" is refused even though Java parses it as a float, as the field takes only digits
        // and dots.
        field.setText("1e5");

        assertEquals("12.5", field.getText());
    }

    @Test
    void instrumentedFieldShowsValuesSetOnItsProperty() throws Exception
    {
        InstrumentedTextField field = new InstrumentedTextField(6);
        // Setting the property is expected to show the value in the field's document.
        field.getStringProperty().set("17");
        assertEquals("17", field.getDocument().getText(0, field.getDocument().getLength()));

        // Setting the text is expected to update the property in turn.
        field.setText("25");
        assertEquals("25", field.getStringProperty().get());
    }
}
